/*
 * Runs a daily check-in screen: a paged month calendar that marks signed days, the check-in count
 * drawn as one view per digit, a check-in button and a claim-award button. initData resets the
 * calendar cache, installs the cell adapter and requests the sign log. Both that reply and the
 * check-in reply flow into updateSignState, which restyles both buttons, redraws the digits and
 * pushes the count to the calendar. The count is shared through the signInCount string field,
 * which must hold a decimal integer because it is parsed on the way to the calendar. Claiming an
 * award ends by opening a chat with the service account.
 */
package com.qw.yjlive.mine_setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.StatusBarUtils;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.ChatUserInfoBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.SignLogBean;
import com.qw.commonutilslib.calendar.CalendarAdapter;
import com.qw.commonutilslib.calendar.CalendarCache;
import com.qw.commonutilslib.calendar.CalendarDate;
import com.qw.commonutilslib.calendar.CalendarDateView;
import com.qw.commonutilslib.calendar.CalendarUtils;
import com.qw.commonutilslib.calendar.CalendarView;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;

import java.text.MessageFormat;
import java.util.Date;

/**
 * 签到界面
 */
public class SignActivity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener,
        CalendarView.OnItemClickListener {

    /**
     * Paged month calendar; the arrow buttons move its page index and updateSignState sets its
     * sign marks.
     */
    CalendarDateView calendarView;
    @Override
    public boolean showHeadView() {
        // The layout supplies its own title bar, fl_top_title with the iv_back button, so no base
        // header is requested.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void findView(View view) {
        View topTitleBar = view.findViewById(R.id.fl_top_title);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On KitKat and later the title bar grows by the status bar height and is top-padded by
        // the same amount, so its content keeps its original height below the status bar strip;
        // e.g. a 56px bar with a 24px status bar becomes 80px tall with 24px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int heightStatusBar = StatusBarUtils.getStatusBarHeight(getActivity());
            // The cast requires fl_top_title to sit directly in a ConstraintLayout; any other
            // parent throws ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topTitleBar.getLayoutParams();
            layoutParams.height += heightStatusBar;
            topTitleBar.setLayoutParams(layoutParams);
            topTitleBar.setPadding(0,heightStatusBar,0,0);
        }

        calendarView = view.findViewById(R.id.calendarDateView);
        mContainer = view.findViewById(R.id.ll_sign_day_container);
        mTvCalendarMonth = view.findViewById(R.id.tv_calendar_month);
        mTvSign = view.findViewById(R.id.tv_sign);
        mTvGetAward = view.findViewById(R.id.tv_get_award);
        view.findViewById(R.id.iv_calendar_month_left).setOnClickListener(this);
        view.findViewById(R.id.iv_calendar_month_right).setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvGetAward.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Reset before initCalendar installs the adapter, so the new calendar starts from a fresh
        // cache.
        CalendarCache.reset();
        initCalendar();
        // Runs refreshMonthLabel once after the first layout pass; removing the listener inside
        // the callback stops it firing on every later layout.
        calendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshMonthLabel();
                calendarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Shows the initial "0" as the two digits 0 and 0 until the server reply replaces it.
        showSignInCount(signInCount);

        int[] todayYmd = CalendarUtils.getYMD(new Date());
        // Year and month are joined as plain ints, so the fifth month appears as "5", not "05".
        mTvCalendarMonth.setText(todayYmd[0] + "/" + todayYmd[1]);

        loadSignInfo();
    }

    /**
     * Copies the server count into signInCount before updateSignState reads it. A reply without
     * data and any error leave the screen as it was.
     */
    private void loadSignInfo() {
        AttentionApi.getInstance().getSignLog(new AttentionApi.ResponseCallback(){
            @Override
            public void onNext(Object o) {
                // The callback hands back Object; the raw cast expects a NetBaseResponseBean whose
                // data is a SignLogBean.
                handleResponse((NetBaseResponseBean) o);
            }

            public void handleResponse(NetBaseResponseBean<SignLogBean> responseBean) {
                SignLogBean data = responseBean.getData();
                if (data != null) {
                    signInCount = data.getSignInCount();
                    updateSignState(data.isSignIn(),data.canApply());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_calendar_month_left:
                // Moving the page by one in either direction makes the ViewPager call
                // onPageSelected, which rewrites the month label.
                calendarView.setCurrentItem(calendarView.getCurrentItem() - 1);
                break;
            case R.id.iv_calendar_month_right:
                calendarView.setCurrentItem(calendarView.getCurrentItem() + 1);
                break;
            case R.id.tv_sign: // 签到
                signIn();
                break;
            case R.id.tv_get_award: // 领取奖励
                claimAward();
                break;
        }
    }

    private void initCalendar() {
        calendarView.setAdapter(new CalendarAdapter() {

            @Override
            public View getView(View contentView, ViewGroup parent, CalendarDate date) {
                // A view is inflated only when none is passed for reuse; a reused cell keeps its
                // 35dp square size, and only its text, color and visibility are reset below.
                if (contentView == null) {
                    contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, null);
                    int cellSize = DensityUtils.dp2px(SignActivity.this, 35);
                    contentView.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
                }
                TextView textView = contentView.findViewById(R.id.text);
                ImageView ivSigned = contentView.findViewById(R.id.iv_signed);
                textView.setText(MessageFormat.format("{0}日", date.day));
                // monthType 0 marks days of the displayed month; days spilling in from
                // neighbouring months are hidden with GONE.
                if (date.monthType != 0) {
                    // 不是当月
                    textView.setTextColor(0xFF9299A1);
                    contentView.setVisibility(View.GONE);
                } else {
                    textView.setTextColor(Color.BLACK);
                    contentView.setVisibility(View.VISIBLE);
                }

                // signState 1 shows the signed stamp and greys the number; any other value gives
                // black text and no stamp.
                if (date.signState == 1) {
                    textView.setTextColor(0xFF9299A1);
                    ivSigned.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(Color.BLACK);
                    ivSigned.setVisibility(View.GONE);
                }

                return contentView;
            }

        });
        calendarView.addOnPageChangeListener(this);
        calendarView.setOnItemClickListener(this);
        int[] todayYmd = CalendarUtils.getYMD(new Date());
        // Today is formatted zero-padded, so month 3 and day 7 give "-03-07".
        onDateSelected(new StringBuilder().append(padTwoDigits(todayYmd[0])).append("-")
                .append(padTwoDigits(todayYmd[1])).append("-")
                .append(padTwoDigits(todayYmd[2])).toString());
    }

    private void refreshMonthLabel() {
        int[] todayYmd = CalendarUtils.getYMD(new Date());
        String label = new StringBuilder().append(padTwoDigits(todayYmd[0])).append("-")
                .append(padTwoDigits(todayYmd[1])).toString();
    }

    /**
     * Count as a decimal string, as the server sends it. It starts at "0" and is parsed with
     * Integer.parseInt when incremented or passed to the calendar, so a non-numeric value throws
     * NumberFormatException.
     */
    private String signInCount = "0";
    private LinearLayout mContainer;
    private TextView mTvCalendarMonth;
    private TextView mTvSign;
    private TextView mTvGetAward;

    /**
     * Rebuilds the digit row from scratch, one view per character. A single-digit count is
     * left-padded to two, so "7" shows 0 and 7, while "12" or "123" show as given. An empty string
     * adds no views.
     */
    private void showSignInCount(String s) {
        mContainer.removeAllViews();
        int len = s.length();
        if (len == 1) {
            s = MessageFormat.format("0{0}", s);
            len = s.length();
        }
        for (int i = 0; i < len; i++) {
            mContainer.addView(createDayView(s.substring(i, i + 1)));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reads the selected cell of the newly shown page to label the header; getSelectedPostion
        // must index into that page's dates list.
        CalendarView currentItemView = calendarView.getCurrentItemView();
        CalendarDate date = currentItemView.dates.get(currentItemView.getSelectedPostion());
        mTvCalendarMonth.setText(date.year + "/" + date.getMonthText());
        Log.i("SignActivity", "onPageSelected: " + date.year + "-" + padTwoDigits(date.month) + "-" + padTwoDigits(date.day));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(View itemView, int itemPos, int position, CalendarDate date) {
        // Builds a zero-padded year-month-day string from the tapped cell, e.g. month 3 and day 7
        // give "-03-07".
        String dateStr = date.year + "-" + padTwoDigits(date.month) + "-" + padTwoDigits(date.day);
        onDateSelected(dateStr);
        Log.i("SignActivity", "onItemClick: " + dateStr);
    }

    private void onDateSelected(String dateStr) {

    }

    /**
     * Any reply reaching onNext counts as success and toasts first. With data, the server's count
     * and flags are used. Without data, the count is bumped locally, e.g. "9" becomes "10" and is
     * drawn as two digits. The button is then shown as signed with the award button off, and the
     * sign log is reloaded so server values replace that estimate. Loading is hidden in onComplete
     * or onError.
     */
    private void signIn() {
        showLoading();
        AttentionApi.getInstance().signIn(new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((NetBaseResponseBean) o);
            }

            public void handleResponse(NetBaseResponseBean<SignLogBean> responseBean) {
                ToastUtils.showMessage("签到成功");
                SignLogBean data = responseBean.getData();
                if (data != null) {
                    signInCount = data.getSignInCount();
                    updateSignState(data.isSignIn(), data.canApply());
                } else {
                    signInCount = String.valueOf(Integer.parseInt(signInCount) + 1);
                    updateSignState(true, false);
                    loadSignInfo();
                }
            }

            @Override public void onComplete() {
                hideLoading();
            }

            @Override public void onError(String errorMsg) {
                hideLoading();
                ToastUtils.showMessage(errorMsg);
            }
        });
    }

    /**
     * Any reply reaching onNext is treated as an accepted application without inspecting the body:
     * it toasts and then opens the service chat.
     */
    private void claimAward() {
        showLoading();
        AttentionApi.getInstance().applyAward(new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((NetBaseResponseBean) o);
            }

            public void handleResponse(NetBaseResponseBean responseBean) {
                ToastUtils.showMessage("申领成功，请联系客服");
                openComplaintCenter();
            }

            @Override public void onComplete() {hideLoading();}

            @Override public void onError(String errorMsg) {
                hideLoading();
                ToastUtils.showMessage(errorMsg);
            }
        });

    }

    /**
     * Fetches the service account's chat profile and stores it and the id in AccountManager. It
     * then starts ComplaintCenterActivity, loaded by name through reflection, with userId as a
     * string extra and chatType 1. If the class cannot be loaded, only a stack trace is printed
     * and nothing opens.
     */
    public void openComplaintCenter() {
        long userId = UserManager.getInstance().getServiceUserId();
        // Captured before the request, so the chat is started from the activity that was on top
        // when the call began, not when the reply arrives.
        Activity activity = ActivityHolder.getInstance().getTopActivity();
        AttentionApi.getInstance().getChatUserInfo(userId, new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                handleResponse((NetBaseResponseBean) o);
            }

            public void handleResponse(NetBaseResponseBean<ChatUserInfoBean> responseBean) {
                AccountManager.getInstance().setChatUserInfo(responseBean.getData());
                try {
                    AccountManager.getInstance().setChatUserId(userId);
                    Class<?> clazz = Class.forName("com.qw.yjlive.ComplaintCenterActivity");
                    Intent intent = new Intent(activity, clazz);
                    intent.putExtra("userId", String.valueOf(userId));
                    intent.putExtra("chatType", 1);
                    activity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showMessage(errorMsg);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void updateSignButton(boolean isSign) {
        // Signed shows a gray "已签到" button; unsigned shows a yellow "点击签到" one.
        mTvSign.setBackgroundResource(isSign ? R.drawable.shape_bg_gray_dddddd_round_10 : R.drawable.icon_btn_yellow_round);
        mTvSign.setText(isSign ? "已签到" : "点击签到");
    }

    /**
     * Redraw shared by both server replies. Callers must assign signInCount first, because the
     * digit row and the calendar marks both read the field here. Only the award button's
     * background reflects canClaimAward: red when claimable, gray otherwise.
     */
    private void updateSignState(boolean isSign, boolean canClaimAward) {
        updateSignButton(isSign);
        mTvGetAward.setBackgroundResource(canClaimAward ? R.drawable.icon_btn_red_round : R.drawable.shape_bg_gray_dddddd_round_10);
        showSignInCount(signInCount);
        calendarView.setSignData(Integer.parseInt(signInCount), isSign);
    }

    private String padTwoDigits(int value) {
        // Values 0 to 9 gain one leading zero, e.g. 7 becomes "07"; 10 and above are returned
        // unchanged.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private View createDayView(String s) {
        // Inflated without a parent, so the digit view gets the container's default layout params
        // when it is added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_sign_day_num, null);
        ((TextView) view.findViewById(R.id.tv_sign_day_num)).setText(s);
        return view;
    }
}
