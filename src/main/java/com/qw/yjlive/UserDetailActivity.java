/*
 * Shows the profile page of one anchor, picked by the "anchor_id" intent extra, and lets the
 * viewer chat, video call, greet, send or ask for gifts, follow, block, report or set a remark
 * name. initData stores the id in UserManager and AccountManager, then loadUserData asks for chat
 * user info on a new thread and for the anchor details through apiService. The details fill
 * UserDetailView, the intimacy title and the greet button. Scrolling past the top pager's height
 * switches the title bar between transparent and white. A GiftStoreView is created on first use
 * and laid over the page; its callbacks hide it, start a recharge that makes the next onResume
 * refresh wealth, or send a gift chat message and update the intimacy text.
 * UserManager.interactionEnabled, simpleMode and isNormalUser decide which action buttons are
 * shown.
 */
package com.qw.yjlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.ChatCostManager;
import com.hyphenate.easeui.utils.GiftDemandManager;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ChatDialogUtils;
import com.qw.commonutilslib.NumberUtils;
import com.qw.commonutilslib.PreferenceUtils;
import com.qw.commonutilslib.ScreenUtils;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.AnchorDetailInfoResultBean;
import com.qw.commonutilslib.bean.ChatUserInfoBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.bean.VChatGiftBean;
import com.qw.commonutilslib.callback.DualClickListener;
import com.qw.commonutilslib.callback.NetCallback;
import com.qw.commonutilslib.callback.NoDoubleClickListener;
import com.qw.commonutilslib.callback.OnItemClickListener;
import com.qw.commonutilslib.callback.ResultCallback;
import com.qw.commonutilslib.widget.GiftStoreView;
import com.qw.yjlive.widget.UserDetailView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息页面
 */
public class UserDetailActivity extends BaseActivity {
    /**
     * 用户详情视图
     */
    private UserDetailView detailView;
    /**
     * 顶部标题布局
     */
    private FrameLayout topTitleLayout;

    /**
     * 后退按钮
     */
    private ImageView ivBack;
    /**
     * 更多按钮
     */
    private ImageView ivMore;
    /**
     * 聊天按钮
     */
    private ImageView ivChat;
    /**
     * 视频按钮
     */
    private ImageView ivVideo;
    /**
     * 用户名称
     */
    private TextView tvUserName;
    /**
     * 打招呼按钮
     */
    private ImageView ivGreets;
    /**
     * 送礼物图标
     */
    private ImageView ivGiftEnter;
    /**
     * 滚动视图
     */
    private NestedScrollView scrollView;
    /**
     * 亲密度是否有效
     */
    private boolean intimate = false;
    /**
     * 视图容器
     */
    private FrameLayout anchorDetailContainer;
    /**
     * 礼物商店视图
     */
    private GiftStoreView giftStoreView;
    /**
     * 主播id
     */
    private long anchorId;
    /**
     * 是否已打招呼
     */
    private boolean greeted;
    /**
     * 主播详细信息
     */
    private AnchorDetailInfoResultBean anchorInfo;
    /**
     * 主播头像
     */
    private String anchorAvatar;
    /**
     * 用户信息
     */
    private ChatUserInfoBean chatUserInfo;
    /**
     * 标记是否需要刷新
     */
    private boolean needRefresh = false;
    /**
     * 送礼后的亲密度
     */
    private double giftValue;
    /**
     * 标题栏透明时显示的名称
     */
    private String originalNickName;

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    /**
     * Wires the buttons and the scroll behaviour and builds detailView. It runs before initData,
     * which needs detailView to exist because loadUserData calls detailView.setOriginal.
     */
    @Override
    public void findView(View rootView) {
        ivBack = rootView.findViewById(R.id.iv_back);
        ivMore = rootView.findViewById(R.id.iv_more);
        ivChat = rootView.findViewById(R.id.tv_chat);
        ivVideo = rootView.findViewById(R.id.tv_video);
        topTitleLayout = rootView.findViewById(R.id.fl_top_title);
        tvUserName = rootView.findViewById(R.id.tv_user_name);
        ivGiftEnter = rootView.findViewById(R.id.iv_gift_enter);
        anchorDetailContainer = rootView.findViewById(R.id.fl_anchor_detail_view);
        ivGreets = rootView.findViewById(R.id.iv_greets);
        ivGiftEnter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick() {
                showGiftStore();
            }
        });
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick() {
                finish();
            }
        });
        ivMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick() {
                showMoreMenu();
            }
        });
        ivChat.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick() {
                startChat();
            }
        });
        ivVideo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick() {
                startVideoCall();
            }
        });
        // INVISIBLE keeps the button's space. updateGreetsButton only turns INVISIBLE back to
        // VISIBLE, and it does so only when interactionEnabled is true, so here the button stays
        // hidden.
        if (!UserManager.interactionEnabled) {
            //隐藏打招呼按钮
            ivGreets.setVisibility(View.INVISIBLE);
        }
        ivGreets.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick() {
                onGreetsClick();
            }
        });
        scrollView = rootView.findViewById(R.id.nsv);
        // showGiftStore turns smooth scrolling off, and hideGiftStore turns it back on, so that
        // flag tells whether the store is open. A tap on the scroll view closes the store only
        // while it is open.
        scrollView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick() {
                if (!scrollView.isSmoothScrollingEnabled()) {
                    hideGiftStore();
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is the height of the ViewPager at detailView → child 0
                // (ConstraintLayout) → child 0. Changing UserDetailView's layout nesting breaks
                // these casts.
                final int maxHeight = ((ViewPager) ((ConstraintLayout) detailView.getChildAt(0)).getChildAt(0)).getHeight();
                // The switch is strict: with a 600px pager, scrollY 601 gives the white bar and
                // 600 keeps it transparent. This fires on every scroll change, so the title text
                // is rewritten as soon as the page moves.
                updateTitleStyle(maxHeight < scrollY);
            }
        });
        FrameLayout container = rootView.findViewById(R.id.fl_container);
        detailView = new UserDetailView(UserDetailActivity.this);
        container.addView(detailView);
        // On KitKat and later, the title bar's top margin is set to the status bar height so the
        // bar sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topTitleLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            topTitleLayout.setLayoutParams(layoutParams);
        }
        ivVideo.setVisibility(UserManager.interactionEnabled ? View.VISIBLE : View.INVISIBLE);
        ivVideo.setClickable(UserManager.interactionEnabled);
        // Simple mode removes greet, gift and video with GONE. updateGreetsButton never turns GONE
        // back to visible, so these stay hidden.
        if (UserManager.simpleMode) {
            ivGreets.setVisibility(View.GONE);
            ivGiftEnter.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivGreets.setClickable(false);
            ivGiftEnter.setClickable(false);
            ivVideo.setClickable(false);
        }
        // When interaction is on but the current user is not a normal user, the chat button is
        // hidden too, leaving only back and more.
        if (UserManager.interactionEnabled && !UserManager.getInstance().isNormalUser()) {
            ivGreets.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
            ivGiftEnter.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives id 0, and that 0 is then used for every request and for the shared
        // managers.
        anchorId = intent.getLongExtra("anchor_id", 0);
        anchorAvatar = intent.getStringExtra("anchor_avatar");
        // Both singletons hold the current anchor. gift messages in GiftStoreCallback are
        // addressed through AccountManager's anchor id.
        UserManager.getInstance().setCurrentAnchorId(anchorId);
        AccountManager.getInstance().setAnchorId(anchorId);
        loadUserData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Greeting goes in two steps: the allowed phrases are fetched first, and the dialog opens only
     * when that list is non-empty.
     */
    private void onGreetsClick() {
        requestGreetingList();
    }

    /**
     * 设置打招呼按钮状态
     */
    private void updateGreetsButton() {
        if (ivGreets == null) {
            return;
        }
        // The button is only changed when interaction is enabled. A GONE button is never made
        // visible here, only an INVISIBLE one.
        if (UserManager.interactionEnabled) {
            if (ivGreets.getVisibility() == View.INVISIBLE) {
                ivGreets.setVisibility(View.VISIBLE);
            }
            // greeted comes from anchorInfo.isAlreadyCall() or is set by sendGreeting. Once true,
            // the disabled image and setClickable(false) block another greeting.
            if (!greeted) {
                ivGreets.setImageResource(R.drawable.icon_anchor_detail_greets_enable);
                ivGreets.setClickable(true);
            } else {
                ivGreets.setImageResource(R.drawable.icon_anchor_detail_greets_disable);
                ivGreets.setClickable(false);
            }
        }
    }

    /**
     * 显示礼物列表
     */
    private void showGiftStore() {
        // The store view is built once and reused. hideGiftStore only hides and resets it and
        // never removes it from anchorDetailContainer.
        if (null == giftStoreView) {
            giftStoreView = new GiftStoreView(UserDetailActivity.this);
            giftStoreView.setManager(getSupportFragmentManager());
            giftStoreView.setLiveMode(false);
            giftStoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            giftStoreView.setGiftStoreListener(new GiftStoreCallback());
            giftStoreView.setAnchorId(anchorId);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;
            anchorDetailContainer.addView(giftStoreView, params);
        }
        giftStoreView.setClickable(true);
        giftStoreView.setFocusable(true);
        // Turning smooth scrolling off is the marker read by the scroll view's click listener to
        // tell that the store is open.
        scrollView.setSmoothScrollingEnabled(false);
        giftStoreView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume so the shared value matches this page's anchor while it is in
        // front.
        AccountManager.getInstance().setAnchorId(anchorId);
        // chatUserInfo stays null until the getChatUserInfo response has been handled.
        if (chatUserInfo != null) {
            AccountManager.getInstance().setChatUserInfo(chatUserInfo);
        }

        // needRefresh is set only by onRecharge. The wealth reload runs once per recharge and the
        // flag is then cleared.
        if (needRefresh) {
            refreshWealth();
            needRefresh = false;
        }
    }

    /**
     * 刷新钱包
     */
    private void refreshWealth() {
        showLoading();
        // The response data is not read here. On any result, the existing gift store is asked to
        // show its wealth again.
        apiService.getMyUserInfo(new NetCallback<UserDetailInfoBean>() {
            @Override
            public void onResult(NetBaseResponseBean<UserDetailInfoBean> netBaseResponseBean) {
                if (giftStoreView != null) {
                    giftStoreView.setMyWealth();
                }
            }

            @Override
            public void onComplete(String errorMsg) {
                // Loading is hidden on completion whether or not the call failed. The message is
                // toasted only when it is non-empty.
                hideLoading();

                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * A null message is ignored. Every message is sent as a one-to-one chat, and the status
     * callbacks are empty, so the result of the send has no effect on this page.
     */
    protected void sendChatMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        message.setChatType(EMMessage.ChatType.Chat);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 充值
     */
    private void onRecharge() {
        // The flag is set before the dialog opens so that the next onResume reloads the wallet.
        needRefresh = true;
        UserManager.getInstance().showRechargeDialog(rootView);
    }

    /**
     * 隐藏礼物商店
     */
    private void hideGiftStore() {
        // Smooth scrolling is switched back on every time. The store is reset only if it was
        // actually visible.
        scrollView.setSmoothScrollingEnabled(true);
        if (giftStoreView != null && giftStoreView.getVisibility() == View.VISIBLE) {
            giftStoreView.setVisibility(View.GONE);
            giftStoreView.reset();
        }
    }

    /**
     * 开启视频通话
     */
    private void startVideoCall() {
        // A video call passes anchorId both as the id and, turned into a string, as the account.
        // Text chat passes anchorInfo's userId and imAccount with last argument 0.
        AccountManager.getInstance().startChat(this, anchorId, String.valueOf(anchorId), false, 1);
    }

    /**
     * 开启聊天
     */
    private void startChat() {
        // Both the viewer's own detail and anchorInfo must be loaded. A missing self gives a
        // toast, while a missing anchorInfo (details not yet loaded) returns silently.
        UserDetailInfoBean self = UserManager.getInstance().getUserDetail();
        //获取我的信息有误
        if (self == null) {
            ToastUtils.showMessage("未获取到用户信息");
            return;
        }
        if (anchorInfo == null) {
            return;
        }

        final String imAccount = anchorInfo.getImAccount();
        final long userId = anchorInfo.getUserId();
        if (UserManager.simpleMode) {
            AccountManager.getInstance().startChat(this, userId, imAccount, false, 0);
            return;
        }
        // Every path opens the chat except one. Take interactionEnabled true, isNormalUser false
        // and isIsAnchor false: the flow skips simple mode and falls to the else branch, then to
        // the non-normal branch, and shows the certification dialog.
        if (!UserManager.getInstance().isNormalUser() && !UserManager.interactionEnabled) {
            AccountManager.getInstance().startChat(this, userId, imAccount, false, 0);
        } else {
            if (UserManager.getInstance().isNormalUser()) {
                AccountManager.getInstance().startChat(this, userId, imAccount, false, 0);
            } else {
                if (self.isIsAnchor()) {
                    //已经是主播
                    AccountManager.getInstance().startChat(this, userId, imAccount, false, 0);
                } else {
                    //还没有成为主播
                    ChatDialogUtils.showConfirmDialog("您还没有完成主播认证\n通过认证后才能聊天哦~",
                            "取消", "去认证", new DualClickListener() {
                                @Override
                                public void rightClick() {
                                    // The certification screen is found by class name through
                                    // reflection and started from ActivityHolder's current
                                    // activity. A ClassNotFoundException is only printed.
                                    try {
                                        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                                        Class<?> landingActivityClass = Class.forName("com.qw.yjlive.AnchorAuthenticationActivity");
                                        Intent intent = new Intent(activity, landingActivityClass);
                                        activity.startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void leftClick() {
                                }
                            });
                }
            }
        }
    }

    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {
        //显示更多弹框
        List<String> datas = new ArrayList<String>();
        // The entries must stay in this order. handleItemClick dispatches by position 0–3, and
        // position 4 ("取消") has no branch, so it does nothing.
        datas.add("修改备注");
        // The follow label reflects detailView's state at the moment the menu opens.
        datas.add(detailView.isAttentioned() ? "取消关注" : "关注");
        datas.add("拉黑");
        datas.add("举报");
        datas.add("取消");
        ChatDialogUtils.showMenuDialog(datas, 1,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Object data, int position) {
                        handleItemClick(view, (String) data, position);
                    }

                    public void handleItemClick(View view, String data, int position) {
                        // Items are matched by index, not by text, so changing the list order
                        // changes which action runs.
                        if (position == 0) {
                            //修改备注
                            ChatDialogUtils.showRemarkDialog(new ChatDialogUtils.RemarkCallback() {
                                @Override
                                public void onRemarkSaved(final String labelName) {
                                    // The saved remark is shown at once. The next scroll still
                                    // replaces the title text through updateTitleStyle.
                                    tvUserName.setText(labelName);
                                    detailView.setNickName(labelName);
                                }

                                @Override
                                public void onRemarkFailed() {
                                    ToastUtils.showMessage("备注名修改失败");
                                }
                            });
                        } else if (position == 1) {
                            //关注
                            detailView.setAttentionStatus();
                        } else if (position == 2) {
                            //拉黑
                            blockUser();
                        } else if (position == 3) {
                            openReport();
                        }
                    }
                });
    }

    /**
     * 进入举报页面
     */
    private void openReport() {
        Bundle bundle = new Bundle();
        // The report screen receives the anchor id as a long under the "extra_bundle" key.
        bundle.putLong("extra_bundle", anchorId);
        openActivity(ReportActivity.class, bundle);
    }

    /**
     * 拉黑用户
     */
    private void blockUser() {
        // Loading is hidden in handleBlacklistResult or in onError. The success toast is shown
        // without looking at the response body.
        showLoading();
        //拉黑
        apiService.setBlacklist(anchorId, true, new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                handleBlacklistResult((NetBaseResponseBean) o);
            }

            @Override
            public void onError(String e) {
                hideLoading();
                ToastUtils.showMessage(e);
            }

            public void handleBlacklistResult(NetBaseResponseBean netBaseResponseBean) {
                hideLoading();
                ToastUtils.showMessage("拉黑成功");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 更新顶部标题布局
     *
     * @param needWhiteBackground 是否需要白色背景
     */
    private void updateTitleStyle(boolean needWhiteBackground) {
        // The background follows the flag even before the details load. Everything after it needs
        // anchorInfo and is skipped while it is null.
        topTitleLayout.setBackgroundColor(getResources().getColor(needWhiteBackground ? R.color.base_color_white : R.color.base_color_transparent));
        if (anchorInfo == null) {
            return;
        }
        // From Lollipop on, the status bar is drawn by the window and colored to match the title
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(needWhiteBackground ? R.color.base_color_white :  R.color.base_color_transparent));
        }
        // The title is chosen like this: with the white bar it is getNickName2(); with the
        // transparent bar and intimate true it is originalNickName; otherwise it is empty. Any of
        // these replaces the intimacy text set in handleAnchorDetail.
        String title = "";
        if (needWhiteBackground) {
            title = anchorInfo.getNickName2();
        } else if (intimate) {
            title = originalNickName;
        }
        tvUserName.setText(title);
        tvUserName.setTextColor(getResources().getColor(needWhiteBackground ? R.color.base_color_black : R.color.base_color_white));
        ivBack.setImageResource(R.drawable.icon_detail_back);
        ivMore.setImageResource(R.drawable.icon_detail_more);
    }

    /**
     * 加载数据
     */
    private void loadUserData() {
        // Only the anchor-detail request hides this loading indicator, either in
        // handleAnchorDetail or in its onError. The chat-user request never touches it.
        showLoading();
        // The chat-user request is issued from a separate thread. The anchor-detail request below
        // is issued right away on the calling thread, so the two responses may arrive in either
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                apiService.getChatUserInfo(anchorId,new AttentionApi.ResponseCallback() {
                    @Override
                    public void onNext(Object o) {
                        handleChatUserInfo((NetBaseResponseBean<ChatUserInfoBean>) o);
                    }

                    @Override
                    public void onError(String e) {
                    }

                    public void handleChatUserInfo(NetBaseResponseBean<ChatUserInfoBean> netBaseResponseBean) {
                        // The bean is kept so that onResume can hand it back to AccountManager.
                        chatUserInfo = netBaseResponseBean.getData();
                        AccountManager.getInstance().setAnchorId(anchorId);
                        AccountManager.getInstance().setChatUserInfo(netBaseResponseBean.getData());
                        String weChat = netBaseResponseBean.getData().getWechat();
                        // The WeChat id is stored under anchorId + "_wechat_id", for example
                        // "123_wechat_id". The anchor-detail handler writes the same key, so the
                        // response handled last wins.
                        PreferenceUtils.getInstance().putString(anchorId + "_wechat_id", weChat);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }).start();
        apiService.getAnchorDetail(String.valueOf(anchorId), new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                handleAnchorDetail((NetBaseResponseBean<AnchorDetailInfoResultBean>) o);
            }

            @Override
            public void onError(String e) {
                // A failure hides the loading indicator and toasts the error. anchorInfo stays
                // null, so startChat and the title update do nothing.
                hideLoading();
                ToastUtils.showMessage(e);
            }

            public void handleAnchorDetail(NetBaseResponseBean<AnchorDetailInfoResultBean> netBaseResponseBean) {
                String weChat = netBaseResponseBean.getData().getWechat();
                PreferenceUtils.getInstance().putString(anchorId + "_wechat_id", weChat);
                // The outer method of the same name is called explicitly; a bare call here would
                // resolve to this inner method.
                UserDetailActivity.this.handleAnchorDetail(netBaseResponseBean);
            }

            @Override
            public void onComplete() {
            }
        });
        // Runs right after both requests are issued, before any response. handleAnchorDetail later
        // calls setOriginal again with the loaded bean.
        detailView.setOriginal(null);
    }

    /**
     * 处理主播的详细信息
     */
    private void handleAnchorDetail(NetBaseResponseBean<AnchorDetailInfoResultBean> netBaseResponseBean) {
        hideLoading();

        // anchorInfo and originalNickName are set before the numeric check. With a bad intimacy
        // value they are still usable, but detailView and the greet button are not updated.
        anchorInfo= netBaseResponseBean.getData();
        originalNickName = anchorInfo.getNickName();
        String value = anchorInfo.getIntimateValue();
        if (!NumberUtils.isNumeric(value)) {
            ToastUtils.showMessage("亲密度数值异常！");
            return;
        }
        double intimateValue = Double.parseDouble(value);
        // Any value above -1 counts as a valid intimacy. For example, "0" sets intimate to true
        // and "-1" sets it to false.
        if (intimateValue > -1) {
            intimate = true;
        } else {
            intimate = false;
        }
        UserManager.getInstance().updateIntimacy(anchorInfo.getUserId(), intimateValue);
        int threshold = anchorInfo.getIntimateThreshold();
        // Reaching the threshold shows the friend label. With threshold 100, a value of 120 shows
        // "亲密度:密友" and 35.5 shows "亲密度:35.5". MessageFormat applies locale grouping, so 1234.5 may
        // appear as "1,234.5".
        tvUserName.setText(MessageFormat.format("亲密度:{0}", intimateValue >= threshold ? "密友" : intimateValue));
        List<String> photos = anchorInfo.getAlbumList();
        // A null or empty album is replaced by a one-item list holding the avatar, so the detail
        // view always gets at least one picture.
        if (photos == null || photos.size() == 0) {
            photos = new ArrayList<>();
            photos.add(anchorInfo.getAvatar());
            anchorInfo.setAlbumList(photos);
        }

        detailView.setOriginal(anchorInfo);

        greeted = anchorInfo.isAlreadyCall();
        updateGreetsButton();
    }

    /**
     * 请求可打招呼列表
     */
    private void requestGreetingList() {
        // A failed fetch is ignored, so tapping the button then shows nothing.
        AttentionApi.getInstance().getGreetingList(new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                handleGreetingList((NetBaseResponseBean<List<String>>) o);
            }

            @Override
            public void onError(String e) {
            }

            public void handleGreetingList(NetBaseResponseBean<List<String>> netBaseResponseBean) {
                showGreetingDialog(netBaseResponseBean.getData());
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * 显示打招呼对话框
     *
     * @param datas 数据集合
     */
    private void showGreetingDialog(List<String> datas) {
        // A null or empty phrase list opens no dialog.
        if (datas != null && datas.size() > 0) {
            ChatDialogUtils.showGreetingDialog(new ChatDialogUtils.GreetingCallback() {
                @Override
                public void onSend(Dialog dialog, String message) {
                    // When the anchor has blacklisted the viewer, nothing is sent. The dialog
                    // closes and a toast explains why.
                    if (anchorInfo != null && anchorInfo.isBlack()) {
                        // Dialog and toast work only happens while the activity is neither
                        // finishing nor destroyed.
                        if (!UserDetailActivity.this.isDestroyed() && !UserDetailActivity.this.isFinishing()) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtils.showMessage("对方已将你加入黑名单！");
                        }
                        return;
                    }
                    // Two callbacks are passed. The ResultCallback failure only closes the dialog.
                    // The ChatMsgCallBack closes it, toasts the outcome and, on success, reports
                    // the greeting.
                    ChatCostManager.getInstance().sendTextMsg(message, String.valueOf(anchorId), true, true, new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onFail(String msg) {
                            if (!UserDetailActivity.this.isDestroyed() && !UserDetailActivity.this.isFinishing()) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }, new ChatCostManager.ChatMsgCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            if (!UserDetailActivity.this.isDestroyed() && !UserDetailActivity.this.isFinishing()) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Posting with a zero delay queues the toast on the handler's
                                // thread after the current work instead of showing it inline.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showMessage("消息发送成功");
                                    }
                                }, 0L);
                                // The greeting is reported only after a successful send while the
                                // page is alive, and that report is what disables the button.
                                sendGreeting();
                            }
                        }

                        @Override
                        public void onFail() {
                            if (!UserDetailActivity.this.isDestroyed() && !UserDetailActivity.this.isFinishing()) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showMessage("消息发送失败");
                                    }
                                }, 0L);
                            }
                        }
                    });
                }
            }, datas);
        }
    }

    /**
     * 上报已打招呼
     */
    private void sendGreeting() {
        // On success the button is disabled through greeted. A failed report leaves it enabled, so
        // the viewer can greet again.
        AttentionApi.getInstance().reportGreeting(anchorId, new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                handleGreetingReported((NetBaseResponseBean) o);
            }

            @Override
            public void onError(String e) {
            }

            public void handleGreetingReported(NetBaseResponseBean netBaseResponseBean) {
                greeted = true;
                updateGreetsButton();
            }

            @Override
            public void onComplete() {}
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailView != null) {
            // detailView is released only if findView created it.
            detailView.releaseTabs();
        }
    }

    /**
     * 礼物回调
     */
    private class GiftStoreCallback implements GiftStoreView.GiftStoreListener {

        @Override
        public void dismiss() {
            // Closing the store also turns smooth scrolling back on.
            hideGiftStore();
        }

        @Override
        public void recharge() {
            // The wealth refresh is deferred to the next onResume through needRefresh.
            onRecharge();
        }

        @Override
        public void sendGiftSuccess(long giftId, String currencyUrl, String currencyName, long count, double intimateValue) {
            // intimateValue replaces the displayed intimacy value, using the same threshold rule
            // as the detail load.
            hideGiftStore();
            UserManager.getInstance().updateGiftState(giftId, false);
            UserDetailInfoBean self = UserManager.getInstance().getUserDetail();
            // The message goes to AccountManager's anchor id, which initData and onResume set to
            // this page's anchor.
            EMMessage message = EMMessage.createTxtSendMessage("[礼物消息]", String.valueOf(AccountManager.getInstance().getAnchorId()));
            ChatCostManager.getInstance().setMsgCommonAttr(message, 0);
            giftValue = intimateValue;
            // Uses the same threshold rule as handleAnchorDetail, so anchorInfo must already be
            // loaded when a gift succeeds.
            int threshold = anchorInfo.getIntimateThreshold();
            tvUserName.setText(MessageFormat.format("亲密度:{0}", intimateValue >= threshold ? "密友" : intimateValue));
            UserManager.getInstance().updateIntimacy(anchorInfo.getUserId(), intimateValue);
            message.setAttribute("is_voice_call", false);
            message.setAttribute("is_video_call", false);
            // The push payload carries the app's notification title and the sender's own nickname.
            // A JSONException only skips this attribute, and the message is still sent.
            JSONObject json = new JSONObject();
            try {
                json.put("em_push_name", getResources().getString(R.string.notification_title));
                json.put("em_push_content", self.getNickName() + ": [礼物消息]");
                json.put("em_huawei_push_badge_class", "com.qw.yjlive.login.SplashActivity");
                message.setAttribute("em_apns_ext", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The gift bean is turned into text with toString() and parsed back as JSON. If
            // parsing fails, the gift attribute is left out but the message is still sent.
            VChatGiftBean vChatGiftBean = new VChatGiftBean();
            vChatGiftBean.setCurrencyName(currencyName);
            vChatGiftBean.setCurrencyUrl(currencyUrl);
            vChatGiftBean.setGiftCount(String.valueOf(count));
            vChatGiftBean.setId(giftId);
            String giftJson = vChatGiftBean.toString();
            try {
                JSONObject giftObject = new JSONObject(giftJson);
                message.setAttribute("em_gift", giftObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setAttribute("em_is_gift_expression", true);
            sendChatMessage(message);
        }

        @Override
        public void sendGiftFail() {
            hideGiftStore();
        }

        @Override
        public void demandGift(long giftId, String currencyUrl, String currencyName, int count, long anchorId, String demandLabelName) {
            // The listener's anchorId parameter shadows the field, so the page's anchor is read
            // through UserDetailActivity.this, and both values are passed on.
            GiftDemandManager.getInstance().demandGift(String.valueOf(UserDetailActivity.this.anchorId), giftId, currencyUrl, currencyName, count, anchorId, demandLabelName);
            hideGiftStore();
            // The toast names the anchor by anchorInfo.getNickName(), so the details must have
            // loaded first.
            ToastUtils.showMessage("您已向[" + anchorInfo.getNickName() + "]索要了 " + currencyName + " x" + count);
        }
    }
}
