/*
 * Builds a user profile screen inside a ConstraintLayout and fills it from one detail result. The
 * constructor inflates the layout, binds the child views and routes their clicks to this view's
 * single onClick. It also creates the photo pager adapter and the gallery and dynamic list
 * adapters. setOriginal stores the result and fills the avatar, name, level, prices, online
 * status, tags, evaluations and gifts, builds a list of item beans, hands album URLs to the pager
 * and gallery, and starts an asynchronous media request. Follow state lives in a field that is
 * flipped only when a follow request reports success.
 */
package com.qw.yjlive.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AnchorStatusIcons;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.adapter.AnchorDetailAdapter;
import com.qw.commonutilslib.adapter.AnchorDetailGalleryAdapter;
import com.qw.commonutilslib.adapter.factory.AdapterFactory;
import com.qw.commonutilslib.bean.AnchorContactBean;
import com.qw.commonutilslib.bean.AnchorDataBean;
import com.qw.commonutilslib.bean.AnchorDetailInfoResultBean;
import com.qw.commonutilslib.bean.AnchorDividerBean;
import com.qw.commonutilslib.bean.AnchorEvaluationBean;
import com.qw.commonutilslib.bean.AnchorGiftBean;
import com.qw.commonutilslib.bean.AnchorLabelBean;
import com.qw.commonutilslib.bean.AnchorTitleBean;
import com.qw.commonutilslib.bean.AttentionRequestIdBean;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.GiftBean;
import com.qw.commonutilslib.bean.IAnchorDetailItemBaseBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.bean.UserMediaInfo;
import com.qw.commonutilslib.listener.OnItemClickListener;
import com.qw.commonutilslib.holders.AnchorDetailItemEvaluationHolder;
import com.qw.commonutilslib.holders.AnchorDetailItemLabelHolder;
import com.qw.commonutilslib.payutils.WxPayHelper;
import com.qw.commonutilslib.utils.AgeUtils;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.utils.ImageLoader;
import com.qw.commonutilslib.widget.GridSpacesItemDecoration;
import com.qw.commonutilslib.widget.ImageTextView;
import com.qw.commonutilslib.widget.RecycleViewDivider;
import com.qw.yjlive.R;
import com.qw.yjlive.ReportActivity;
import com.qw.yjlive.UserDetailActivity;
import com.qw.yjlive.dynamic.ImageGalleryActivity;
import com.qw.yjlive.dynamic.adapter.DynamicListAdapter;
import com.qw.yjlive.mine_setting.MyGiftActivity;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户主页view
 *
 */

public class UserDetailView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Created once in setupViewPager and reused by every setVp call, which swaps its page list
     * through setPages before reattaching it to the pager.
     */
    private PicPagerAdapter pagerAdapter;

    /**
     * 资料详情item适配器
     */
    private AnchorDetailAdapter detailAdapter;

    /**
     * 图片列表适配器
     */
    private AnchorDetailGalleryAdapter galleryAdapter;

    /**
     * 动态列表适配器
     */
    private DynamicListAdapter dynamicAdapter;

    /**
     * Rebuilt from scratch on each setOriginal call. The order is an evaluation block (non-male
     * profiles only), then labels, then data, then an optional gift block, with divider beans
     * between blocks.
     */
    private List<IAnchorDetailItemBaseBean> baseData;

    /**
     * 头像列表
     */
    private ViewPager viewPager;

    /**
     * 举报按钮
     */
    private ImageView reportIcon;

    /**
     * 头像
     */
    private ImageView avatarView;

    private TextView nameText;
    /**
     * Shows either the anchor badge or a VIP icon (see setVIPIcon). Its visibility is set from the
     * level value and, for male profiles, from the wealth text's visibility.
     */
    private ImageView crownIcon;
    private ImageView sexIcon;
    private ImageView statusIcon;
    /**
     * Hidden in setOriginal, but setAttentionView still keeps its image in step with the follow
     * state.
     */
    private ImageButton attentionButton;

    /**
     * 年龄
     */
    private TextView ageText;

    /**
     * 等级
     */
    private TextView levelText;

    /**
     * 等级背景
     */
    private View levelBg;

    /**
     * 用户ID
     */
    private TextView userIdText;


    /**
     * 视频价格
     */
    private TextView videoPriceText;

    /**
     * 语音聊天价格
     */
    private TextView voicePriceText;

    /**
     * 用户资料
     */
    private TextView userDataText;

    /**
     * 签名
     */
    private TextView signatureText;

    /**
     * 性别背景
     */
    private View sexBg;

    /**
     * 财富
     */
    private TextView wealthText;

    /**
     * Shown only for non-male profiles with a non-empty contact value. A click starts payment only
     * when the current user is an anchor.
     */
    private TextView lookWxText;


    /**
     * Text form of the follow toggle. A click runs the same setAttentionStatus request as
     * attentionButton.
     */
    private TextView attentionText;

    /**
     * Heading chosen by sex in setOriginal: male profiles get one word, all others get the label
     * word.
     */
    private TextView labelTitleText;
    private TextView evaluationTitleText;


    /**
     * These containers are emptied with removeAllViews before being refilled, so repeated
     * setOriginal calls do not stack views.
     */
    private LinearLayout evaluationContainer;
    private LinearLayout labelContainer;
    private LinearLayout giftContainer;


    /**
     * A click opens the gift list for the shown user, and only once detailInfo is set.
     */
    private View giftBg;


    /**
     * 左侧tab菜单
     */
    private ImageTextView leftTab;

    /**
     * 右侧tab菜单
     */
    private ImageTextView rightTab;

    /**
     * 相册
     */
    private RecyclerView listView;

    /**
     * 动态
     */
    private RecyclerView dynamicListView;

    /**
     * 三个tab的背景view
     */
    private View dataBg, dynamicBg, videoBg;

    /**
     * 图片列表
     */
    private List<String> albumList;

    /**
     * 三个tab的按钮view
     */
    private Button dataButton, dynamicButton, videoButton;
    /**
     * Parallel to tabIndicators: index 0 is data, 1 is dynamic, 2 is video. setBtnSelectStatus
     * relies on both lists using the same index order.
     */
    private List<Button> tabButtons;
    private List<View> tabIndicators;

    /**
     * 当前选中的tab
     */
    private int selectedTab = -1;

    /**
     * Set from getIsAttention in setOriginal, then flipped only in the follow request's success
     * callback, so a failed request leaves it unchanged.
     */
    private boolean attentioned = false;

    /**
     * 用户im账号
     */
    private String imAccount;
    /**
     * Null until setOriginal runs. The report, gift and follow actions check for null, and the
     * pager adapter reads the profile's sex from it.
     */
    private AnchorDetailInfoResultBean detailInfo;
    /**
     * Cast to UserDetailActivity when the report screen is opened, so that action requires this
     * view to be hosted by that activity.
     */
    private Activity activity;
    private Resources resources;

    /**
     * Takes an Activity so the report screen can later be opened through the host. The layout is
     * inflated and bound before the constructor returns.
     */
    public UserDetailView(Activity context) {
        super(context);
        activity = context;
        resources = Utils.getContext().getResources();
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout.
        View view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.view_user_detail, this);
        bindViews(view);
    }


    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.vp_pic);
        reportIcon = view.findViewById(R.id.iv_go_2_report);
        avatarView = view.findViewById(R.id.iv_avatar);
        sexIcon = view.findViewById(R.id.iv_sex);
        nameText = view.findViewById(R.id.tv_anchor_name);
        crownIcon = view.findViewById(R.id.iv_crown);
        statusIcon = view.findViewById(R.id.iv_anchor_status);
        attentionButton = view.findViewById(R.id.btn_attention);
        // The name is drawn in bold sans-serif regardless of the layout's own style.
        nameText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        ageText = view.findViewById(R.id.tv_age);
        levelBg = view.findViewById(R.id.view_level_bg);
        levelText = view.findViewById(R.id.tv_level);
        userIdText = view.findViewById(R.id.tv_user_id);
        videoPriceText = view.findViewById(R.id.tv_video_price);
        voicePriceText = view.findViewById(R.id.tv_voice_price);
        userDataText = view.findViewById(R.id.tv_user_data);
        signatureText = view.findViewById(R.id.tv_signature);
        sexBg = view.findViewById(R.id.view_sex_bg);
        wealthText = view.findViewById(R.id.tv_wealth);
        lookWxText = view.findViewById(R.id.tv_look_wx);
        attentionText = view.findViewById(R.id.tv_attention);
        labelTitleText = view.findViewById(R.id.tv_label_title);
        evaluationTitleText = view.findViewById(R.id.tv_evaluation_title);

        evaluationContainer = view.findViewById(R.id.ll_evaluation_container);
        labelContainer = view.findViewById(R.id.ll_label_container);
        giftContainer = view.findViewById(R.id.ll_gift_container);

        giftBg = view.findViewById(R.id.v_gift_bg);

        dataBg = view.findViewById(R.id.btn_data_bg);
        dynamicBg = view.findViewById(R.id.btn_dynamic_bg);
        videoBg = view.findViewById(R.id.btn_video_bg);

        dataButton = view.findViewById(R.id.btn_data);
        dynamicButton = view.findViewById(R.id.btn_dynamic);
        videoButton = view.findViewById(R.id.btn_video);


        giftBg.setOnClickListener(this);
        lookWxText.setOnClickListener(this);
        attentionText.setOnClickListener(this);

        dataButton.setOnClickListener(this);
        dynamicButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        reportIcon.setOnClickListener(this);

        // The two lists must be filled before setBtnSelectStatus(0), because that method loops
        // over them by index.
        initTabButtons();
        initTabIndicators();
        // selectedTab starts at -1, so this first selection of tab 0 is not skipped by the early
        // return.
        setBtnSelectStatus(0);

        leftTab = view.findViewById(R.id.tv_title_left);
        rightTab = view.findViewById(R.id.tv_title_right);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        listView = view.findViewById(R.id.rv_list);
        dynamicListView = view.findViewById(R.id.rv_dynamic);

        // Only creates the adapter and its page listener; the adapter is attached to the pager
        // later, in setVp.
        setupViewPager();
        setupRecyclerViews();
    }


    private void setupRecyclerViews() {
        // 获取资料item适配器
        detailAdapter = (AnchorDetailAdapter) AdapterFactory.getInstance().createAdapter("AnchorDetailItemDataHolder");
        galleryAdapter = new AnchorDetailGalleryAdapter();
        // A tap on a photo opens the full-screen gallery with the adapter's whole photo list,
        // starting at the tapped position.
        galleryAdapter.setItemClickListener(new OnItemClickListener<String>() {

            @Override
            public void onItemClick(View itemView, String obj, int position) {
                openImageGallery(itemView, obj, position);
            }

            /**
             * 预览图片
             */
            public void openImageGallery(View itemView, String obj, int position) {
                ImageGalleryActivity.start(itemView.getContext(), galleryAdapter.getPhotos(), position);
            }
        });
        //相册列表，图片两列展示
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        listView.addItemDecoration(new GridSpacesItemDecoration(2,
                DensityUtils.dp2px(getContext(), 5), false));
        listView.setAdapter(galleryAdapter);


        // 动态列表
        dynamicAdapter = new DynamicListAdapter(dynamicListView, true);
        dynamicListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows of the dynamic list are separated by a divider in divider_color_1.
        dynamicListView.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.divider_color_1)));
        dynamicListView.setAdapter(dynamicAdapter);

    }

    private void setupViewPager() {
        // 设置头像viewpager的适配器和滑动监听
        pagerAdapter = new PicPagerAdapter();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Converts the 0-based page to a 1-based index: selecting page 2 of 5 reports (3,
                // 5).
                updatePageIndicator(position + 1, pagerAdapter.getCount());
            }
        });
    }

    /**
     * 设置头像viewpager
     */
    private void setVp(List<String> httpUrls) {

        // Builds one page view per URL without loading any images. Images are loaded in
        // PicPagerAdapter.instantiateItem, which reads albumList at the same position. A null or
        // empty list yields a single page showing the default icon.
        List<View> pageViews = new ArrayList<>();

        if (httpUrls != null && httpUrls.size() >= 1) {
            for (int i = 0; i < httpUrls.size(); i++) {
                // Inflated with a null parent because the pager adds each page to its container
                // itself in instantiateItem.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.anchor_detail_vp, null);

                ImageView iv = view.findViewById(R.id.iv_vp_pic);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pageViews.add(view);
            }
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.anchor_detail_vp, null);
            ImageView iv = view.findViewById(R.id.iv_vp_pic);
            iv.setImageResource(R.drawable.icon_anchor_default);

            pageViews.add(view);
        }


        pagerAdapter.setPages(pageViews);
        // Setting the adapter again after setPages makes the pager rebuild its pages from the new
        // list.
        viewPager.setAdapter(pagerAdapter);


        // The indicator always restarts at page 1 of the new count.
        updatePageIndicator(1, pagerAdapter.getCount());
    }

    /**
     * 初始化下面三个tab对应的View
     */
    private void initTabIndicators() {
        // Each call appends three views, so these initializers are called once, from bindViews.
        if (tabIndicators == null) {
            tabIndicators = new ArrayList<>();
        }
        tabIndicators.add(dataBg);
        tabIndicators.add(dynamicBg);
        tabIndicators.add(videoBg);
    }

    /**
     * 初始化下面三个tab的按钮
     */
    private void initTabButtons() {
        if (tabButtons == null) {
            tabButtons = new ArrayList<>();
        }
        tabButtons.add(dataButton);
        tabButtons.add(dynamicButton);
        tabButtons.add(videoButton);
    }

    /**
     * 设置皇冠是否可见
     */
    private void setCrownVisible(boolean visible) {
        if (crownIcon != null) {
            crownIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置关注状态
     */
    public void setAttentionStatus() {
        // Sends the opposite of the current state: when attentioned is true the request unfollows,
        // otherwise it follows. Nothing is sent before setOriginal has stored detailInfo.
        if (attentionButton != null && detailInfo != null) {

            long userId = detailInfo.getUserId();
            AttentionRequestIdBean requestIdBean = new AttentionRequestIdBean();
            requestIdBean.setAttentionUserId(String.valueOf(userId));
            AttentionApi.getInstance().setAttention(!attentioned, requestIdBean, new AttentionApi.ResponseCallback() {
                @Override
                public void onNext(Object httpResult) {
                    handleAttentionResult((NetBaseResponseBean) httpResult);
                }

                /**
                 * 处理关注/取消关注结果
                 */
                private void handleAttentionResult(NetBaseResponseBean result) {
                    // The response body is not inspected. Any onNext counts as success, so the
                    // local state flips and both follow controls and the toast follow the new
                    // value.
                    attentioned = !attentioned;
                    setAttentionView(attentioned);
                    ToastUtils.showMessage(attentioned ? "关注成功" : "取消关注成功");
                }

                @Override
                public void onError(String errorMsg) {
                    // On failure the server's message is shown and attentioned keeps its old
                    // value.
                    ToastUtils.showMessage(errorMsg);
                }

                @Override
                public void onComplete() {
                }
            });
        }


    }

    /**
     * 设置用户等级
     */
    private void setLevel(String level) {
        if (levelText != null && !TextUtils.isEmpty(level)) {
            // Empty or null text leaves the previous level text in place.
            levelText.setText(MessageFormat.format("LV {0}", level));
        }

    }

    /**
     * 设置用户等级
     */
    private void setLevel(int grade) {
        if (levelText != null && grade >= 0) {
            // A negative grade leaves the text unchanged. MessageFormat groups large numbers by
            // locale, so a grade of 3 gives "LV 3", while 1200 gives "LV 1,200" in comma-grouping
            // locales.
            levelText.setText(MessageFormat.format("LV {0}", grade));
        }
    }

    /**
     * 设置tab按钮被选中时的状态
     */
    private void setBtnSelectStatus(int which) {

        // Clicking the tab that is already selected does nothing.
        if (selectedTab == which) {
            return;
        }
        selectedTab = which;

        int count = tabButtons.size();
        for (int i = 0; i < count; i++) {
            Button button = tabButtons.get(i);
            // The selected button turns white and the others gray. The others' indicators become
            // INVISIBLE rather than GONE, so they keep their layout space.
            button.setTextColor(resources
                    .getColor((which == i) ? R.color.base_color_white : R.color.base_color_gray_3));


            View view = tabIndicators.get(i);
            view.setVisibility((which == i) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 在view上设置值，如果传入null则将视图上的内容擦除。
     */
    private void setTextOrEmpty(TextView view, String value) {
        if (view == null) {
            return;
        }
        // Null and empty input both become "", so the view is cleared instead of keeping old text.
        value = TextUtils.isEmpty(value) ? "" : value;
        view.setText(value);
    }

    /**
     * After this, both lists are null, so any later tab click that changes the selection would
     * fail inside setBtnSelectStatus; it is meant for teardown only.
     */
    public void releaseTabs() {
        if (tabButtons != null) {
            tabButtons = null;
        }
        if (tabIndicators != null) {
            tabIndicators = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares view identity against the bound fields, so each branch matches exactly
        // one view.
        if (v == dataButton) {
            setBtnSelectStatus(0);
        } else if (v == dynamicButton) {
            setBtnSelectStatus(1);
        } else if (v == videoButton) {
            setBtnSelectStatus(2);
        } else if (v == attentionButton) {

            setAttentionStatus();


        } else if (v == leftTab) {
            switchTab(true);
        } else if (v == rightTab) {
            switchTab(false);
        } else if (v == reportIcon) {
            // The report screen receives the shown user's numeric id under "extra_bundle" and is
            // opened through the host activity.
            if (detailInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("extra_bundle",
                        detailInfo.getUserId());
                ((UserDetailActivity) activity).openActivity(ReportActivity.class, bundle);
            }
        } else if (v == lookWxText) {
            // Only an anchor user proceeds to payment; for other users the click has no effect.
            if (UserManager.getInstance().isAnchor()) {
                payWxCard();
            }
        } else if (v == attentionText) {
            setAttentionStatus();
        } else if (v == giftBg) {
            if (detailInfo != null) {
                long userId = detailInfo.getUserId();
                // The gift screen is started from ActivityHolder's top activity rather than the
                // stored activity. The extras pass false for the send-or-get flag and the user id
                // under "extra_id".
                Activity currentActivity = ActivityHolder.getInstance().getTopActivity();
                Intent intent = new Intent(currentActivity, MyGiftActivity.class);
                intent.putExtra("is_gift_send_or_get", false);
                intent.putExtra("extra_id", userId);
                currentActivity.startActivity(intent);
            }


        }
    }

    /**
     * 设置资料动态相册 tab的切换
     */
    private void switchTab(boolean leftSelected) {
        // The left title shows the album grid and the right title shows the dynamic list. The
        // selected title turns black and gets the indicator drawable, while the other turns gray
        // and gets -1.
        if (leftSelected) {
            listView.setVisibility(View.VISIBLE);
            dynamicListView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            dynamicListView.setVisibility(View.VISIBLE);
        }

        leftTab.setTextColor(getResources().getColor(
                leftSelected ? R.color.base_color_black : R.color.base_color_gray_26));
        rightTab.setTextColor(getResources().getColor(
                leftSelected ? R.color.base_color_gray_26 : R.color.base_color_black));

        leftTab.setDrawable(leftSelected ? R.drawable.icon_recommend_item_tab_indicator
                : -1);
        rightTab.setDrawable(leftSelected ? -1
                : R.drawable.icon_recommend_item_tab_indicator);
    }

    /**
     * 设置昵称
     */
    public void setNickName(String nickName) {
        // Sets the text directly, without the empty-string handling of setTextOrEmpty.
        nameText.setText(nickName);
    }

    /**
     * 设置用户资料信息
     */
    public void setOriginal(AnchorDetailInfoResultBean detailInfoResultBean) {

        // A null result returns early and leaves everything already shown, including detailInfo,
        // unchanged.
        if (detailInfoResultBean == null) {
            return;
        }
        detailInfo = detailInfoResultBean;

        //头像、昵称、ID
        String httpAddress = detailInfoResultBean.getAvatar();
        String sex = detailInfoResultBean.getSex();


        // Sex "0" selects the man icons for both placeholder and error, and any other value
        // selects the woman icons. The two ternaries are written in opposite order but pick the
        // same icon for a given sex.
        Glide.with(this)
                .load(httpAddress)
                .apply(new RequestOptions()
                        .placeholder(isMale(sex) ? R.drawable.icon_default_man : R.drawable.icon_default_woman)
                        .error(!isMale(sex) ? R.drawable.icon_default_woman : R.drawable.icon_default_man))
                .into(avatarView);

        String nickName = detailInfoResultBean.getNickName2();

        setTextOrEmpty(nameText, nickName);
        // Kept in a field because PicPagerAdapter reads URLs from it by page position.
        albumList = detailInfoResultBean.getAlbumList();
        setVp(albumList);

        int userFansNumber = detailInfoResultBean.getAttentionNumber();
        int wealthValueGrade = detailInfoResultBean.getWealthValueGrade();
        setLevel(wealthValueGrade);
        // The level background resource is chosen from the wealth grade, the same value used for
        // the level text.
        int backgroundId = AnchorStatusIcons.getLevelBackground(wealthValueGrade);
        levelBg.setBackgroundResource(backgroundId);
        setLevel(wealthValueGrade);
        String accountId = detailInfoResultBean.getUserNumber();
        long userId = detailInfoResultBean.getUserId();
        imAccount = detailInfoResultBean.getImAccount();
        List<GiftBean> giftList = detailInfoResultBean.getComboGiftLogList();

        String signature = detailInfoResultBean.getSignature();
        setTextOrEmpty(signatureText, signature);


        int sendGiftNo = detailInfoResultBean.getComboGiftLogNumber();

        List<String> evaluationList = detailInfoResultBean.getEvaluationList();


        sexIcon.setImageResource(isMale(sex) ? R.drawable.icon_sex_man : R.drawable.icon_sex_woman);

        String vip = detailInfoResultBean.getLevel();
        // The crown shows only when the level string is exactly "2". For male profiles this is
        // later overridden by the wealth-text rule.
        setCrownVisible(TextUtils.equals("2", vip));

        // Both prices are hidden for male profiles, or when UserManager.examineStatus is false.
        // Otherwise each price is shown only when its description is non-empty.
        if (isMale(sex) || !UserManager.examineStatus) {
            videoPriceText.setVisibility(View.GONE);
            voicePriceText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(detailInfoResultBean.getVideoUnitPriceDesc())) {
                videoPriceText.setVisibility(View.VISIBLE);
                int coinIndex = detailInfoResultBean.getVideoUnitPriceDesc().indexOf("聊币");
                SpannableStringBuilder spannableString = new SpannableStringBuilder(detailInfoResultBean.getVideoUnitPriceDesc());
                // The text before "聊币" is drawn at 13dp, e.g. "30聊币/分钟" enlarges only "30". A text
                // without "聊币" keeps one size.
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
                if (coinIndex >= 0) {
                    spannableString.setSpan(absoluteSizeSpan, 0, coinIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                videoPriceText.setText(spannableString);
            }

            if (!TextUtils.isEmpty(detailInfoResultBean.getVoiceUnitPriceDesc())) {
                voicePriceText.setVisibility(View.VISIBLE);
                // Same sizing as the video price: only the text before the coin word is enlarged,
                // and a text without that word gets no span.
                int coinIndex = detailInfoResultBean.getVoiceUnitPriceDesc().indexOf("聊币");
                SpannableStringBuilder spannableString = new SpannableStringBuilder(detailInfoResultBean.getVoiceUnitPriceDesc());
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
                if (coinIndex >= 0) {
                    spannableString.setSpan(absoluteSizeSpan, 0, coinIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                voicePriceText.setText(spannableString);
            }

        }
        sexBg.setBackgroundResource(isMale(sex) ? R.drawable.sex_bg_man : R.drawable.sex_bg_woman);

        int isAttention = detailInfoResultBean.getIsAttention();//1是关注
        // Only the value 1 means following; 0 and any other value count as not following.
        attentioned = (isAttention == 1);
        setAttentionView(attentioned);
        // The image button is always hidden here, after setAttentionView has set its image.
        attentionButton.setVisibility(View.GONE);

        String userOnlineStatus = detailInfoResultBean.getUserOnlineStatus();
        // No status counts as 1 (offline).
        int onlineStatus = TextUtils.isEmpty(userOnlineStatus) ? 1 : Integer.valueOf(userOnlineStatus).intValue();
        statusIcon.setImageResource(AnchorStatusIcons.getStatusIcon(onlineStatus));

        // The contact-view text is hidden for male profiles, and also when the profile has no
        // contact value.
        if (isMale(sex) || TextUtils.isEmpty(detailInfoResultBean.getWechat())) {
            lookWxText.setVisibility(View.GONE);
        } else {
            lookWxText.setVisibility(View.VISIBLE);
        }
        String career = detailInfoResultBean.getCareerDesc();
        String emotion = detailInfoResultBean.getEmotionDesc();
        String height = detailInfoResultBean.getHeight();
        String age = AgeUtils.format(detailInfoResultBean.getAge());
        setTextOrEmpty(ageText, age);
        // The wealth text is shown only for male profiles, and only if the current user
        // canCheckCombo. When it is shown, the crown becomes INVISIBLE so it keeps its space;
        // otherwise the crown becomes GONE.
        if (!isMale(sex)) {
            wealthText.setVisibility(View.GONE);
        } else {
            UserDetailInfoBean userInfo = UserManager.getInstance().getUserInfo();
            wealthText.setVisibility(userInfo.canCheckCombo() ? View.VISIBLE : View.GONE);
            wealthText.setText(detailInfoResultBean.getWealthValue());
            crownIcon.setVisibility(wealthText.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
        }
        try {
            // Values above 10000 are shown in units of 万 with two decimals: 25000 gives 25000 /
            // 10000f = 2.5, shown as "2.50万". A value of exactly 10000 keeps the raw text, and
            // non-numeric text throws, is caught, and leaves the text set just above.
            long wealthValue = Long.parseLong(detailInfoResultBean.getWealthValue());
            if (wealthValue > 10000) {
                DecimalFormat df = new DecimalFormat("#0.00");
                wealthText.setText(df.format(wealthValue / 10000f) + "万");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String phone = detailInfoResultBean.getPhonenumber();
        String userTag = detailInfoResultBean.getTagDesc();


        // 账号ID，粉丝数
        setTextOrEmpty(userIdText, MessageFormat.format("ID：{0}  |  {1}粉丝", accountId, userFansNumber));


        AnchorTitleBean evaluationTitleBean = new AnchorTitleBean();
        evaluationTitleBean.setAnchorItemTitle("评价");

        AnchorEvaluationBean evaluationBean = new AnchorEvaluationBean();
        evaluationBean.setEvaluationList(evaluationList);


        AnchorTitleBean labelTitleBean = new AnchorTitleBean();
        labelTitleBean.setAnchorItemTitle(isMale(sex) ? "感兴趣的标签" : "标签");
        AnchorLabelBean labelBean = new AnchorLabelBean();
        labelBean.setTags(userTag);


        AnchorTitleBean contactTitleBean = new AnchorTitleBean();
        contactTitleBean.setAnchorItemTitle("联系方式");
        AnchorContactBean contactBean = new AnchorContactBean();
        contactBean.setPhonenumber(phone);


        AnchorTitleBean dataTitleBean = new AnchorTitleBean();
        dataTitleBean.setAnchorItemTitle("资料");
        AnchorDataBean dataBean = new AnchorDataBean();
        dataBean.setAge(age);
        dataBean.setHeight(height);
        dataBean.setEmotion(emotion);
        dataBean.setCareer(career);

        // The summary joins the data bean's formatted height, emotion and career with three spaces
        // each.
        setTextOrEmpty(userDataText, dataBean.getHeightStr() + "   " + dataBean.getEmotionStr() + "   " + dataBean.getCareerStr());
        baseData = new ArrayList<>();
        if (!isMale(sex)) {
            baseData.add(evaluationTitleBean);
            baseData.add(evaluationBean);
            baseData.add(new AnchorDividerBean());
        }
        baseData.add(labelTitleBean);
        baseData.add(labelBean);

        baseData.add(new AnchorDividerBean());
        baseData.add(dataTitleBean);
        baseData.add(dataBean);
        baseData.add(new AnchorDividerBean());


        // For an anchor viewer, the gift block is added only when canGiftBC is true. For other
        // viewers it is always added, and the permission plus the user id are stored on the title
        // bean instead.
        if (UserManager.getInstance().isAnchor()) {
            if (detailInfoResultBean.canGiftBC()) {
                AnchorTitleBean giftTitleBean = new AnchorTitleBean();
                giftTitleBean.setAnchorItemTitle(getResources()
                        .getString(R.string.anchor_detail_gift_from, String.valueOf(sendGiftNo)));
                AnchorGiftBean giftBean = new AnchorGiftBean();
                giftBean.setComboGiftLogList(giftList);

                baseData.add(giftTitleBean);
                baseData.add(giftBean);
            }

        } else {
            String title = getResources()
                    .getString(R.string.anchor_detail_gift_from, String.valueOf(sendGiftNo));
            AnchorTitleBean giftTitleBean = new AnchorTitleBean();
            giftTitleBean.setUserId(detailInfoResultBean.getUserId());
            giftTitleBean.setAllowedView(detailInfoResultBean.canGiftBC());
            giftTitleBean.setAnchorItemTitle(title);
            AnchorGiftBean giftBean = new AnchorGiftBean();
            giftBean.setComboGiftLogList(giftList);

            baseData.add(giftTitleBean);
            baseData.add(giftBean);
        }

        if (albumList != null) {
            // A list holding one empty URL is treated as no photos and cleared in place. This is
            // the same list object held by the albumList field.
            if (albumList.size() == 1 && TextUtils.isEmpty(albumList.get(0))) {
                albumList.clear();
            }
            galleryAdapter.setPhotos(albumList);
        }


        // The request runs asynchronously with the profile user's id and the current user's id.
        // Its rows replace the dynamic adapter's data once onNext arrives after setOriginal
        // returns, and errors are ignored.
        AttentionApi.getInstance().getUserMediaList(1, 1, String.valueOf(userId), UserManager.getInstance().getCurrentUserId(), 6,
                new AttentionApi.ResponseCallback() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleMediaResult((NetBaseResponseBean<BaseInnerBean<UserMediaInfo>>) o);
                    }

                    private void handleMediaResult(NetBaseResponseBean<BaseInnerBean<UserMediaInfo>> result) {
                        dynamicAdapter.setData(result.getData().getRows());
                    }
                });

        // Runs after the crown visibility has been decided, so it only changes the crown's image.
        setVIPIcon(detailInfoResultBean);


        labelTitleText.setText(isMale(sex) ? "喜欢" : "标签");

        labelContainer.removeAllViews();
        // The label and evaluation holders are built and bound directly at position 0 and added as
        // plain child views, outside any RecyclerView.
        AnchorDetailItemLabelHolder labelHolder = new AnchorDetailItemLabelHolder(R.layout.view_anchor_detail_item_label, getContext());
        labelHolder.bindData(labelBean, 0);
        labelContainer.addView(labelHolder.itemView);


        if (!isMale(sex)) {
            evaluationContainer.removeAllViews();
            AnchorDetailItemEvaluationHolder evaluationHolder = new AnchorDetailItemEvaluationHolder(R.layout.view_anchor_detail_item_evaluation, getContext());
            evaluationHolder.bindData(evaluationBean, 0);
            evaluationContainer.addView(evaluationHolder.itemView);
        } else {
            // For male profiles both the heading and the container are hidden instead of being
            // filled.
            evaluationTitleText.setVisibility(View.GONE);
            evaluationContainer.setVisibility(View.GONE);
        }


        // Each gift becomes a 26dp square icon with a 12dp right margin, loaded by Glide. A null
        // or empty list shows a 10sp placeholder text instead, with padding given in raw pixels.
        giftContainer.removeAllViews();
        if (giftList != null && giftList.size() > 0) {
            for (GiftBean gift : giftList) {
                ImageView imageView = new ImageView(getContext());
                int size = DensityUtils.dp2px(getContext(), 26);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(0, 0, DensityUtils.dp2px(getContext(), 12), 0);
                imageView.setLayoutParams(params);
                Glide.with(imageView)
                        .load(gift.getCurrencyUrl())
                        .into(imageView);
                giftContainer.addView(imageView);
            }
        } else {
            TextView giftTextView = new TextView(getContext());
            giftTextView.setIncludeFontPadding(false);
            giftTextView.setPadding(14, 7, 14, 7);
            giftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            giftTextView.setTextColor(getResources().getColor(R.color.anchor_detail_text_color_light));
            giftTextView.setText("暂无礼物");
            giftContainer.addView(giftTextView);
        }
    }

    /**
     * For an anchor viewer, the authentication badge is always loaded. Otherwise a VIP icon is
     * loaded only for level "2": vipType 1 selects icon_vip_s, any other value icon_vip_w. In
     * every other case the crown keeps its current image.
     */
    private void setVIPIcon(AnchorDetailInfoResultBean detailInfoResultBean) {
        if (crownIcon != null) {
            if (UserManager.getInstance().isAnchor()) {
                ImageLoader.getInstance().getPicasso().load(R.drawable.icon_anchor_authentication).into(crownIcon);
            } else {
                String vip = detailInfoResultBean.getLevel();
                if (TextUtils.equals("2", vip)) {
                    int vipType = detailInfoResultBean.getVipType();
                    int imageResId = vipType == 1 ? R.drawable.icon_vip_s : R.drawable.icon_vip_w;
                    ImageLoader.getInstance().getPicasso().load(imageResId).into(crownIcon);
                }
            }
        }
    }

    private boolean isMale(String sex) {
        // Only the exact string "0" means male; null, empty or any other value is treated as not
        // male.
        return TextUtils.equals("0", sex);
    }

    /**
     * 设置关注图标显示
     */
    private void setAttentionView(boolean attentioned) {

        // The parameter shadows the field, so callers pass the state to display. Both follow
        // controls are updated whenever they exist.
        if (attentionButton != null) {
            attentionButton.setImageResource(attentioned ?
                    R.drawable.icon_attentioned1 : R.drawable.icon_attention1);
        }

        if (attentionText != null) {
            attentionText.setText(attentioned ? "已关注" : "关注TA");
        }


    }

    public boolean isAttentioned() {
        // Returns the last known follow state: the initial server value or the result of the last
        // successful toggle.
        return attentioned;
    }


    /**
     * 微信查看函
     */
    private void payWxCard() {
        // After payment succeeds, a notice message is sent to the chat partner. The read callback
        // does nothing.
        WxPayHelper.payWxCard(new WxPayHelper.WxCardCallback() {
            @Override
            public void onWxCardPayCallback() {
                sendWxSeekMessage();
            }

            @Override
            public void onWxCardReadCallback() {

            }
        });
    }


    /**
     * 发送微信查看函消息
     */
    private void sendWxSeekMessage() {
        // The message is addressed to the chat target id held by AccountManager, converted to a
        // string.
        EMMessage txtMessage = EMMessage
                .createTxtSendMessage("对方已查看你的微信号", String.valueOf(AccountManager.getInstance().getChatTargetId()));
        txtMessage.setStatus(EMMessage.Status.SUCCESS);
        // Attaches the current user's currency count as a string attribute.
        txtMessage.setAttribute("userMoney", String.valueOf(
                UserManager.getInstance().getUserInfo().getCurrencyNumber()));
        try {
            // The JSON payload is built from a one-entry map, and any exception from building or
            // attaching it is caught so the message is still sent.
            Map<String, String> map = new HashMap<>();
            map.put("wxMsg", "对方已查看你的微信号");
            txtMessage.setAttribute("em_msgWxSeek", new JSONObject(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the message with em_ignore_notification set to true.
        txtMessage.setAttribute("em_ignore_notification", true);
        EMClient.getInstance().chatManager()
                .sendMessage(txtMessage);
    }

    /**
     * Holds the page views built in setVp and loads each page's image only when the pager
     * instantiates it. It reads the outer albumList and detailInfo, so the page index must line up
     * with albumList.
     */
    private class PicPagerAdapter extends PagerAdapter {

        private List<View> pageViews;

        /**
         * Picasso图片加载引擎实例
         */
        private Picasso picasso;

        public void setPages(List<View> views) {
            this.pageViews = views;
            // Picasso is fetched here, so instantiateItem can run only after setPages has been
            // called.
            picasso = ImageLoader.getInstance().getPicasso();
        }

        @Override
        public int getCount() {
            // Returns 0 until pages are set.
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view stored at this position, which is the same view
            // instantiateItem added.
            container.removeView(this.pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = pageViews.get(position);
            ImageView iv = view.findViewById(R.id.iv_vp_pic);
            // An empty URL loads a sex-based recommend image instead. A non-empty URL is loaded
            // with the default icon as placeholder and a sex-based error image.
            String httpAddress = albumList.get(position);

            if (TextUtils.isEmpty(httpAddress)) {
                picasso.load(isMale(detailInfo.getSex()) ? R.drawable.icon_recommend_man : R.drawable.icon_recommend_woman)
                        .placeholder(R.drawable.icon_anchor_default)
                        .error(!isMale(detailInfo.getSex()) ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man)
                        .into(iv);
            } else {
                picasso.load(httpAddress).placeholder(R.drawable.icon_anchor_default)
                        .error(!isMale(detailInfo.getSex()) ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man)
                        .into(iv);
            }
            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough here.
            return view == object;
        }

    }

    private void updatePageIndicator(int index, int size) {
    }

}
