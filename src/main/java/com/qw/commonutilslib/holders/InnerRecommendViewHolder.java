/*
 * Binds a recommended-user card in a two-column grid. The card has a rounded avatar loaded by
 * Picasso, a wealth level, name, status icon, per-minute video price, a sex and age badge, and a
 * looping GSYVideoPlayer preview. The constructor computes the card size and corner radius once,
 * reads the viewer's sex, hides the preview view and creates one GSYVideoOptionBuilder. Each
 * bindData reconfigures that builder with the bean's video URL, playTag and position and builds it
 * onto videoView. It then registers a callback that mutes the player when it is prepared and logs
 * the other events. The preview view is left INVISIBLE at the end of every bind.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qw.commonutilslib.AnchorStatusIcons;
import com.qw.commonutilslib.DebugLog;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.utils.AgeUtils;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.utils.ImageLoader;
import com.qw.commonutilslib.utils.RoundedCornersTransform;
import com.qw.commonutilslib.utils.ScreenUtils;
import com.qw.commonutilslib.widget.MultiSampleVideo;
import com.qw.commonutilslib.widget.NiceImageView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class InnerRecommendViewHolder extends BaseHolder<AnchorDetailBean> {
    /**
     * Set once, from the logged-in user's sex being "0". It decides which default avatar drawable
     * is used.
     */
    private boolean viewerIsMale = false;
    /**
     * Passed to the player builder as the play tag, together with the bind position.
     */
    public final String playTag = "MatchChatGridViewHolder";
    public NiceImageView avatarImage;
    private ImageView statusImage;
    private TextView nameText;
    private TextView stateText;
    private TextView levelText;
    private View levelBgView;
    private TextView priceText;
    private View sexBgView;
    private ImageView sexImage;
    private ImageView videoImage;
    private TextView ageText;
    /**
     * 9dp converted to pixels with the system display density; at density 3 this is 27px.
     */
    private int cornerRadius;
    /**
     * Used both for the avatar's layout params and for Picasso's resize, so the loaded bitmap
     * matches the view size.
     */
    private int itemWidth;
    private int itemHeight;

    private MultiSampleVideo videoView;
    private GSYVideoOptionBuilder playerBuilder;

    public InnerRecommendViewHolder(int resId, Context context) {
        super(resId, context);

        avatarImage = itemView.findViewById(R.id.niv_anchor_pic);
        statusImage = itemView.findViewById(R.id.iv_anchor_status);
        videoImage = itemView.findViewById(R.id.iv_video);
        nameText = itemView.findViewById(R.id.tv_anchor_name);
        stateText = itemView.findViewById(R.id.tv_anchor_state);
        levelText = itemView.findViewById(R.id.tv_level);
        levelBgView = itemView.findViewById(R.id.iv_anchor_level_bg);
        priceText = itemView.findViewById(R.id.tv_price);
        sexBgView = itemView.findViewById(R.id.view_sex_bg);
        sexImage = itemView.findViewById(R.id.iv_sex);
        ageText = itemView.findViewById(R.id.tv_age);

        cornerRadius = (int) (9 * Resources.getSystem().getDisplayMetrics().density);
        // Half of the screen width minus 15dp, with the height scaled by 193/166. With a 1080px
        // screen at density 3: (1080 - 45) / 2 = 517 wide, and 517 * 193 / 166 truncates to 601
        // high.
        itemWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(Utils.getContext(), 15)) / 2;
        itemHeight = (int) (itemWidth * 193 / 166F);
        ViewGroup.LayoutParams layoutParams = avatarImage.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        avatarImage.setLayoutParams(layoutParams);

        UserDetailInfoBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            viewerIsMale = TextUtils.equals("0", userInfo.getSex());
        }
        videoView = itemView.findViewById(R.id.ecv_video);
        videoView.setVisibility(View.INVISIBLE);
        videoView.setRoundCorner(8);
        // One builder per holder, reused and reconfigured by every bindData.
        playerBuilder = new GSYVideoOptionBuilder();
    }

    @Override
    public void bindData(AnchorDetailBean bean, int position) {
        levelText.setText(MessageFormat.format("LV{0}", String.valueOf(bean.getWealthValueGrade())));
        levelBgView.setBackgroundResource(AnchorStatusIcons.getLevelBackground((int) bean.getWealthValueGrade()));
        nameText.setText(bean.getNickName());
        stateText.setText(bean.getSignature());
        // The signature is set but stateText is hidden on each bind, and videoImage is hidden too.
        stateText.setVisibility(View.GONE);
        videoImage.setVisibility(View.GONE);
        // When userOnlineStatus is non-empty it must be an integer string, because
        // Integer.parseInt throws NumberFormatException otherwise. When it is empty, getStatus()
        // is used instead. Status 1 hides the icon while status display is on.
        if (!TextUtils.isEmpty(bean.getUserOnlineStatus())) {
            if (UserManager.getInstance().isShowStatus()) {
                statusImage.setVisibility(Integer.parseInt(bean.getUserOnlineStatus()) == 1 ? View.GONE : View.VISIBLE);
            }
            statusImage.setImageResource(AnchorStatusIcons.getStatusIcon(Integer.parseInt(bean.getUserOnlineStatus())));
        } else {
            if (UserManager.getInstance().isShowStatus()) {
                statusImage.setVisibility(bean.getStatus() == 1 ? View.GONE : View.VISIBLE);
            }
            statusImage.setImageResource(AnchorStatusIcons.getStatusIcon(bean.getStatus()));
        }

        // An empty or null avatar loads the default drawable chosen by the viewer's sex. Otherwise
        // the URL is loaded with that drawable as placeholder. Both paths resize to itemWidth by
        // itemHeight, center-crop, and round the corners by cornerRadius.
        Picasso picasso = ImageLoader.getInstance().getPicasso();
        if (TextUtils.isEmpty(bean.getAvatar())) {
            picasso.load(viewerIsMale ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man).
                    resize(itemWidth, itemHeight).centerCrop().transform(new RoundedCornersTransform(cornerRadius)).into(avatarImage);
        } else {
            picasso.load(bean.getAvatar()).
                    placeholder(viewerIsMale ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man).
                    resize(itemWidth, itemHeight).centerCrop().transform(new RoundedCornersTransform(cornerRadius)).into(avatarImage);
        }

        // Price visibility follows videoEnabled, but it is updated only while status display is
        // enabled. The text is set either way.
        if (UserManager.getInstance().isShowStatus()) {
            priceText.setVisibility(UserManager.videoEnabled ? View.VISIBLE : View.GONE);
        }
        priceText.setText(buildPriceText(bean.getVideoUnitPriceNumber()));
        // isMale(String) tests the anchor's sex, while the viewerIsMale field holds the viewer's.
        sexBgView.setBackgroundResource(isMale(bean.getSex()) ? R.drawable.sex_bg_man : R.drawable.sex_bg_woman);
        sexImage.setImageResource(isMale(bean.getSex()) ? R.drawable.icon_sex_man : R.drawable.icon_sex_woman);
        ageText.setText(AgeUtils.format(bean.getAge()));

        // A new header map with one fixed entry is built per bind and handed to the player as
        // request headers.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        // Reconfigures the shared builder for this bean and applies it to videoView with build. It
        // sets the URL, caching while playing, the play tag, and this bind's position, and
        // switches off touch gestures, auto-rotation and full-screen locking.
        playerBuilder.setIsTouchWiget(false)
                .setUrl(bean.getVideoUrl())
                .setVideoTitle("")
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(playTag)
                .setAutoFullWithSize(false)
                .setMapHeadData(header)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }
                }).build(videoView);


        // Registered directly on the view after build(). Only onPrepared and onStartPrepared do
        // more than log.
        videoView.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onPrepared(String s, Object... objects) {
                DebugLog.log("onPrepared");
                // Mutes the player every time a video is prepared, so previews play silently.
                videoView.getGSYVideoManager().getPlayer().setNeedMute(true);
            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {
                DebugLog.log("onQuitFullscreen");
            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {
                DebugLog.log("onEnterFullscreen");
            }

            @Override
            public void onStartPrepared(String s, Object... objects) {
                // GSYVideoType.setShowType is static, so the full show type applies to every player,
                // not just this card, each time preparation starts.
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                DebugLog.log("onStartPrepared");
            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {
                DebugLog.log("onClickStartIcon");
            }

            @Override
            public void onClickStartError(String s, Object... objects) {
                DebugLog.log("onClickStartError");
            }

            @Override
            public void onClickStop(String s, Object... objects) {
                DebugLog.log("onClickStop");
            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {
                DebugLog.log("onClickStopFullscreen");
            }

            @Override
            public void onClickResume(String s, Object... objects) {
                DebugLog.log("onClickResume");
            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {
                DebugLog.log("onClickResumeFullscreen");
            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {
                DebugLog.log("onClickSeekbar");
            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {
                DebugLog.log("onClickSeekbarFullscreen");
            }

            @Override
            public void onAutoComplete(String s, Object... objects) {
                DebugLog.log("onAutoComplete");
            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {
                DebugLog.log("onQuitSmallWidget");
            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {
                DebugLog.log("onEnterSmallWidget");
            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {
                DebugLog.log("onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {
                DebugLog.log("onTouchScreenSeekPosition");
            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {
                DebugLog.log("onTouchScreenSeekLight");
            }

            @Override
            public void onPlayError(String s, Object... objects) {
                DebugLog.log("onPlayError");
            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {
                DebugLog.log("onClickStartThumb");
            }

            @Override
            public void onClickBlank(String s, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {
                DebugLog.log("onClickBlankFullscreen");
            }
        });
        // When a preview reaches its end, it restarts.
        videoView.setLooping(true);

        if (!TextUtils.isEmpty(bean.getVideo_url())) {
            videoView.setVisibility(View.INVISIBLE);
        } else {
            videoView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Unlike the nearby holders, this tests for male ("0"). A null or unknown sex therefore gets
     * the woman drawables here, but the male ones there.
     */
    private boolean isMale(String sex) {
        return TextUtils.equals("0", sex);
    }

    /**
     * Formats the price as "{price}币/分" and shrinks everything from the first 币 to the end to 9dp,
     * where true means the size is in dip. For example, "20" becomes "20币/分", with the span
     * covering indices 2 to 5.
     */
    private SpannableStringBuilder buildPriceText(String videoPrice) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(MessageFormat.format("{0}币/分", videoPrice));
        int index = builder.toString().indexOf("币");
        // EXCLUSIVE_INCLUSIVE makes the span grow over any text appended later at the end.
        builder.setSpan(new AbsoluteSizeSpan(9, true), index, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

}
