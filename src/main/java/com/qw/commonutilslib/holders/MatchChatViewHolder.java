/*
 * Binds one anchor into a match-chat card: profile text, sex-specific badges, a price line, a
 * cover picture and avatar loaded with Glide, a looping GSY video player and an optional voice
 * clip. bindData reconfigures the one option builder this holder keeps, applies it to the video
 * view, then sets its own callbacks on that view. Those callbacks mute the player on prepare, turn
 * the speakerphone on and hide the cover after a short delay, and offer a chat dialog on a
 * blank-area tap. The voice button plays the last bound anchor's clip through the shared
 * VoicePlayer and animates the icon from prepare to completion.
 */
package com.qw.commonutilslib.holders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AnchorStatusIcons;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.ChatDialogUtils;
import com.qw.commonutilslib.DebugLog;
import com.qw.commonutilslib.MediaPathUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.callback.DualClickListener;
import com.qw.commonutilslib.utils.AgeUtils;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.utils.ScreenUtils;
import com.qw.commonutilslib.utils.audio.VoiceItem;
import com.qw.commonutilslib.utils.audio.VoicePlayer;
import com.qw.commonutilslib.widget.CircleImageView;
import com.qw.commonutilslib.widget.MultiSampleVideo;
import com.qw.commonutilslib.widget.RoundRelativeLayout;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class MatchChatViewHolder extends BaseHolder<AnchorDetailBean> implements View.OnClickListener {
    /**
     * Cover picture over the video; made visible on every bind and hidden once that anchor's video
     * is prepared.
     */
    public ImageView picView;

    private CircleImageView avatarView;
    private TextView signatureView;
    private RoundRelativeLayout container;
    private MultiSampleVideo videoView;
    /**
     * Handed to the player together with the row position, so the player can tell which list row a
     * playback belongs to.
     */
    public final String playTag = "MatchChatGridViewHolder";
    /**
     * True when the signed-in user's sex is "0"; set once in the constructor and left false when
     * no user info is available.
     */
    private boolean isMale = false;
    /**
     * Anchor from the latest bindData; the voice button and the delayed cover check read it, so it
     * reflects what the row shows now, not the bind a callback came from.
     */
    AnchorDetailBean anchorBean;
    public ImageView videoMatchView;
    public ImageView changeMatchView;
    private ImageView statusView;
    private TextView nameView;
    private TextView ageView;
    private TextView levelView;
    private TextView priceView;
    private ImageView voiceBgView;
    private ImageView voiceView;
    /**
     * Kept after a voice clip prepares so the completion listener can stop it; null until the
     * first playback prepares.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * One builder per holder, reconfigured on every bind before build applies it to the video
     * view.
     */
    private GSYVideoOptionBuilder playerBuilder;
    /**
     * Fetched lazily by setSpeakerphone.
     */
    private AudioManager audioManager;

    public MatchChatViewHolder(int resId, ViewGroup parent, Context context) {
        super(resId, parent, context);
        avatarView = itemView.findViewById(R.id.civ_avatar);
        videoView = itemView.findViewById(R.id.ecv_video);
        container = itemView.findViewById(R.id.rrl_container);
        picView = itemView.findViewById(R.id.niv_anchor_pic);
        signatureView = itemView.findViewById(R.id.tv_anchor_signature);
        statusView = itemView.findViewById(R.id.iv_anchor_status);
        nameView = itemView.findViewById(R.id.tv_anchor_name);
        ageView = itemView.findViewById(R.id.tv_age);
        levelView = itemView.findViewById(R.id.tv_level);
        priceView = itemView.findViewById(R.id.tv_price);
        voiceBgView = itemView.findViewById(R.id.iv_voice_bg);
        voiceView = itemView.findViewById(R.id.iv_voice);
        changeMatchView = itemView.findViewById(R.id.iv_change_match);
        videoMatchView = itemView.findViewById(R.id.iv_video_match);
        // Only the voice background uses this holder as its click listener.
        voiceBgView.setOnClickListener(this);
        ScreenUtils.getScreenWidth();
        DensityUtils.dp2px(Utils.getContext(), 80f);

        // Read once here, so an existing holder does not see a later change to the signed-in
        // user's sex.
        UserDetailInfoBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            isMale = TextUtils.equals("0", userInfo.getSex());
        }
        playerBuilder = new GSYVideoOptionBuilder();


    }

    /**
     * Fills every view from the anchor and restarts playback; each bind creates new callbacks that
     * capture this call's anchor, which the delayed cover check compares against anchorBean.
     */
    @Override
    public void bindData(AnchorDetailBean anchor, int position) {
        anchorBean = anchor;

        // Sex "1" counts as female; any other value, null included, gets the male style.
        ageView.setBackgroundResource(isFemale(anchor.getSex()) ? R.mipmap.icon_mine_female_bg : R.mipmap.icon_mine_male_bg);
        ageView.setText(AgeUtils.format(anchor.getAge()));

        Drawable drawable = Utils.getContext().getResources().
                getDrawable(isFemale(anchor.getSex()) ? R.mipmap.icon_sex_woman : R.mipmap.icon_sex_man);
        // setCompoundDrawables draws with the drawable's own bounds, so without this explicit 8 dp
        // square the icon would have zero size.
        drawable.setBounds(0, 0,
                DensityUtils.dp2px(Utils.getContext(), 8),
                DensityUtils.dp2px(Utils.getContext(), 8));

        ageView.setCompoundDrawablePadding(DensityUtils.dp2px(Utils.getContext(), 2));
        ageView.setCompoundDrawables(drawable, null, null, null);

        nameView.setText(anchor.getNickName());
        // String.valueOf keeps MessageFormat from grouping a number: grade 1200 shows as LV1200,
        // not LV1,200.
        levelView.setText(MessageFormat.format("LV{0}", String.valueOf(anchor.getWealthValueGrade())));

        signatureView.setText(anchor.getSignature());

        statusView.setImageResource(AnchorStatusIcons.getStatusIcon(anchor.getStatus()));

        // An empty or null price hides the line with INVISIBLE, so it still takes up its space in
        // the layout.
        if (!TextUtils.isEmpty(anchor.getVideoUnitPriceNumber())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(buildPriceText(anchor.getVideoUnitPriceNumber()));
        } else {
            priceView.setVisibility(View.INVISIBLE);
        }

        // Voice controls show only when a voice tag exists; playVoice checks the same field again
        // before playing.
        if (!TextUtils.isEmpty(anchor.getVoiceTag())) {
            voiceBgView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
        } else {
            voiceBgView.setVisibility(View.INVISIBLE);
            voiceView.setVisibility(View.INVISIBLE);
        }

        // An earlier anchor's prepare may have hidden the cover, so it is shown again until this
        // anchor's video is ready.
        picView.setVisibility(View.VISIBLE);
        Glide.with(picView).load(anchor.getImg_url()).into(picView);


        // Placeholder and error image follow the anchor's sex, so a missing or failing avatar
        // still shows a sex-specific picture.
        Glide.with(avatarView).load(anchor.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(isFemale(anchor.getSex()) ? R.mipmap.icon_recommend_woman : R.mipmap.icon_recommend_man)
                        .error(isFemale(anchor.getSex()) ? R.mipmap.icon_recommend_woman : R.mipmap.icon_recommend_man))
                .into(avatarView);

        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");

        // The builder keeps values from earlier binds, so the url, tag and position are set afresh
        // here before build applies them to videoView.
        playerBuilder
                .setIsTouchWiget(false)
                .setUrl(anchor.getVideoUrl())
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

        // Set after build, so on this view it takes the place of the callback passed to the
        // builder.
        videoView.setVideoAllCallBack(new VideoAllCallBack() {
            /**
             * 点击了开始播放
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onStartPrepared(String url, Object... objects) {
                // The show type is a static GSYVideoType setting, so this changes scaling for
                // other players too, not only this row.
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                DebugLog.log("onStartPrepared");
                // The speaker stays off while loading and is turned on again only in the delayed
                // task after prepare.
                setSpeakerphone(false);
            }

            /**
             * 播放视频加载完成监听回调,播放每一个都会调用此回调方法
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onPrepared(String url, Object... objects) {
                DebugLog.log("onPrepared");
                // Mutes the player behind the video manager as soon as it is ready.
                videoView.getGSYVideoManager().getPlayer().setNeedMute(true);
                // Posted on picView with a 200 ms delay, so the cover stays over the video for
                // that long after preparation.
                picView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A row rebound to another anchor meanwhile keeps its cover until that
                        // anchor's own video is prepared.
                        if (anchorBean != anchor) {
                            return;
                        }
                        setSpeakerphone(true);
                        picView.setVisibility(View.INVISIBLE);
                    }
                }, 200);


            }

            /**
             * 点击不允许播放回调
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                DebugLog.log("onClickStartIcon");
            }

            /**
             * 点击播放失败回调
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickStartError(String url, Object... objects) {
                DebugLog.log("onClickStartError");
            }

            /**
             * 点击了停止按键
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickStop(String url, Object... objects) {
                DebugLog.log("onClickStop");
            }

            /**
             * 点击了全屏停止按键。全屏时候，backFullWindow 方法返回
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                DebugLog.log("onClickStopFullscreen");
            }

            /**
             * 点击了开暂停播放按键
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickResume(String url, Object... objects) {
                DebugLog.log("onClickResume");
            }

            /**
             * 点击了全屏继续播放按键
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                DebugLog.log("onClickResumeFullscreen");
            }

            /**
             * 点击了滑动进度拖动进度条
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickSeekbar(String url, Object... objects) {
                DebugLog.log("onClickSeekbar");
            }

            /**
             * 点击了全屏滑动进度拖动进度条
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                DebugLog.log("onClickSeekbarFullscreen");
            }

            /**
             * 播放结束监听，播放每一个都会调用此回调方法
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onAutoComplete(String url, Object... objects) {
                DebugLog.log("onAutoComplete");
            }

            /**
             * 通过双指缩放播放器进入全屏
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                DebugLog.log("onEnterFullscreen");
            }

            /**
             * 通过双指缩放播放器退出全屏
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                DebugLog.log("onQuitFullscreen");
            }

            /**
             * 通过双指缩放播放器退出小窗了
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                DebugLog.log("onQuitSmallWidget");
            }

            /**
             * 通过双指缩放播放器进入小窗了
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                DebugLog.log("onEnterSmallWidget");
            }

            /**
             * 触摸屏幕调整声音大小
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                DebugLog.log("onTouchScreenSeekVolume");
            }

            /**
             * 触摸屏幕调整视频进度
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                DebugLog.log("onTouchScreenSeekPosition");
            }

            /**
             * 触摸屏幕调整屏幕亮度大小
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                DebugLog.log("onTouchScreenSeekLight");
            }

            /**
             * 播放失败监听回调
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onPlayError(String url, Object... objects) {
                DebugLog.log("onPlayError");
            }

            /**
             * 触摸封面开始播放
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickStartThumb(String url, Object... objects) {
                DebugLog.log("onClickStartThumb");
            }

            /**
             * 点下了blank
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickBlank(String url, Object... objects) {
                // Acts only when the global flag allows it; the dialog's right button opens a chat
                // with this bind's anchor from the topmost activity, and the left button adds no
                // action here.
                if (UserManager.chatOnClickEnabled) {
                    ChatDialogUtils.showChatDialog(anchor, new DualClickListener() {
                        @Override
                        public void rightClick() {

                            Activity activity = ActivityHolder.getInstance().getTopActivity();

                            AccountManager.getInstance().startChat(activity, anchor.getUserId(), anchor.getImAccount(), false, 1);
                        }

                        @Override
                        public void leftClick() {

                        }
                    });
                }
            }

            /**
             * 点击了空白处
             * @param url 视频路径
             * @param objects 其他
             */
            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                DebugLog.log("onClickBlankFullscreen");
            }
        });

        // The second setUp argument true asks the player to cache while playing.
        videoView.setLooping(true);
        String video_url = anchor.getVideo_url();

        // When getVideo_url is empty, the url the builder took from getVideoUrl stays in place;
        // otherwise this one replaces it.
        if (!TextUtils.isEmpty(video_url)) {
            videoView.setUp(video_url, true, "");
        }

        // Starts loading the url now set, which leads to onStartPrepared and later onPrepared
        // above.
        videoView.startPlayLogic();
    }


    /**
     * Female means exactly "1"; null or any other value is treated as male.
     */
    private boolean isFemale(String sex) {
        return TextUtils.equals(sex, "1");
    }

    @Override
    public void onClick(View v) {
        if (v == voiceBgView) {
            playVoice();
        }
    }

    /**
     * Plays the clip of the last bound anchor; an empty or null tag does nothing. The tag is
     * passed as is together with the path MediaPathUtils derives from it, on the music stream.
     */
    private void playVoice() {
        String voiceTag = anchorBean.getVoiceTag();
        if (TextUtils.isEmpty(voiceTag)) {
            return;
        }
        // Completion resets the icon; if no playback has prepared in this holder yet,
        // stopVoiceAnimation finds no animation and leaves the icon alone.
        VoicePlayer.getInstance(context).play(new VoiceItem(MediaPathUtils.getPath(voiceTag), voiceTag, AudioManager.STREAM_MUSIC), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVoiceAnimation(voiceView);
            }
        });

        // The animation starts on prepare, not on click, so the icon moves only once audio is
        // ready.
        VoicePlayer.getInstance(context).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                startVoiceAnimation(voiceView);
            }
        });
    }


    /**
     * The resource must be an animation-list, because the drawable is cast to AnimationDrawable
     * and the cast throws otherwise. The instance is kept in voiceAnimation for the stop call.
     */
    private void startVoiceAnimation(ImageView voiceView) {
        if (voiceView != null) {
            voiceView.setImageResource(R.anim.voice_anim_left);
            voiceAnimation = (AnimationDrawable) voiceView.getDrawable();
            voiceAnimation.start();
        }
    }

    /**
     * Stops the last started animation and restores the static icon; before any start, both steps
     * are skipped.
     */
    private void stopVoiceAnimation(ImageView voiceView) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (voiceAnimation != null) {
            voiceView.setImageResource(R.mipmap.icon_voice_left_3);
        }
    }

    /**
     * The audio manager is fetched lazily on first use. Both branches keep the normal (media) mode,
     * which the video plays in, and differ only in the speakerphone flag.
     */
    private void setSpeakerphone(boolean openSpeaker) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (openSpeaker) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);//关闭扬声器
        }
    }

    /**
     * Example: price "30" gives "30聊币/分钟"; indexOf finds the unit at 2, so characters 2 to 7 are
     * drawn at 8 dp while "30" keeps the view's text size. EXCLUSIVE_INCLUSIVE lets text appended
     * at the end take the small size too.
     */
    private SpannableStringBuilder buildPriceText(String price) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(MessageFormat.format("{0}聊币/分钟", price));
        int start = style.toString().indexOf("聊币");
        style.setSpan(new AbsoluteSizeSpan(8, true), start, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }
}
