/*
 * Binds a nearby-user list row: age badge, wealth level, name, signature, status icon, distance
 * and avatar. It also has chat and video buttons that open a chat through AccountManager from the
 * current activity. The constructor resolves views, makes the name bold, and records the viewer's
 * sex once. That value then picks the Glide placeholder and error image on each bind. The status
 * icon's visibility and image both come from getStatus().
 */
package com.qw.commonutilslib.holders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.ActivityHolder;
import com.qw.commonutilslib.AnchorStatusIcons;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.utils.AgeUtils;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.widget.NiceImageView;

import java.text.MessageFormat;

public class InnerNearbyViewHolder extends BaseHolder<AnchorDetailBean> {

    /**
     * Set once in the constructor from the user's sex being "0", and false when there is no user
     * info.
     */
    private boolean viewerIsMale = false;
    public NiceImageView avatarImage;
    private TextView signatureText;
    private ImageView statusImage;
    private TextView nameText;
    private TextView ageText;
    private TextView levelText;
    private TextView distanceText;
    private ImageView chatImage;
    private ImageView videoImage;

    public InnerNearbyViewHolder(int resId, ViewGroup parent, Context context) {
        super(resId, parent, context);

        avatarImage = itemView.findViewById(R.id.niv_anchor_pic);
        signatureText = itemView.findViewById(R.id.tv_anchor_signature);
        statusImage = itemView.findViewById(R.id.iv_anchor_status);
        nameText = itemView.findViewById(R.id.tv_anchor_name);
        // Applied once here rather than per bind, because every row uses the same typeface.
        nameText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        ageText = itemView.findViewById(R.id.tv_age);
        levelText = itemView.findViewById(R.id.tv_level);
        distanceText = itemView.findViewById(R.id.tv_distance);
        chatImage = itemView.findViewById(R.id.iv_chat);
        videoImage = itemView.findViewById(R.id.iv_video);

        UserDetailInfoBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            viewerIsMale = TextUtils.equals("0", userInfo.getSex());
        }

    }

    @Override
    public void bindData(AnchorDetailBean bean, int position) {
        // Only "1" counts as female; any other sex value, null included, gets the male drawables.
        ageText.setBackgroundResource(isFemale(bean.getSex()) ? R.drawable.icon_mine_female_bg : R.drawable.icon_mine_male_bg);
        ageText.setText(AgeUtils.format(bean.getAge()));
        Drawable drawable = Utils.getContext().getResources().getDrawable(isFemale(bean.getSex()) ? R.drawable.icon_sex_woman : R.drawable.icon_sex_man);
        // setCompoundDrawables uses the drawable's bounds, so an 8dp square is set before
        // attaching.
        drawable.setBounds(0, 0, DensityUtils.dp2px(Utils.getContext(), 8), DensityUtils.dp2px(Utils.getContext(), 8));
        ageText.setCompoundDrawablePadding(DensityUtils.dp2px(Utils.getContext(), 2));
        ageText.setCompoundDrawables(drawable, null, null, null);

        // String.valueOf hands the grade to MessageFormat as text, so no number formatting is
        // applied to it. The cast on the next line converts the grade to int for the background
        // lookup.
        levelText.setText(MessageFormat.format("LV{0}", String.valueOf(bean.getWealthValueGrade())));
        levelText.setBackgroundResource(AnchorStatusIcons.getLevelBackground((int) bean.getWealthValueGrade()));

        nameText.setText(bean.getNickName());
        signatureText.setText(bean.getSignature());


        // Status 1 hides the icon. The visibility is touched only while status display is enabled.
        if (UserManager.getInstance().isShowStatus()) {
            statusImage.setVisibility(bean.getStatus() == 1 ? View.GONE : View.VISIBLE);
        }
        statusImage.setImageResource(AnchorStatusIcons.getStatusIcon(bean.getStatus()));
        distanceText.setText(bean.getDistanceKM());

        Glide.with(avatarImage).load(bean.getAvatar()).
                apply(new RequestOptions().placeholder(viewerIsMale ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man)
                        .error(viewerIsMale ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man)).into(avatarImage);


        // A new listener capturing this bean is made on every bind. The chat call and the video
        // call below differ only in the final argument, 0 here and 1 there.
        chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up when the button is clicked, not when the row is bound.
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                AccountManager.getInstance().startChat(activity, bean.getUserId(), bean.getImAccount(), false, 0);
            }
        });

        // The static videoEnabled flag is read on each bind, so a rebind reflects any change to
        // it.
        videoImage.setVisibility(UserManager.videoEnabled ? View.VISIBLE : View.GONE);
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                AccountManager.getInstance().startChat(activity, bean.getUserId(), bean.getImAccount(), false, 1);
            }
        });

    }


    private boolean isFemale(String sex) {
        return TextUtils.equals(sex, "1");
    }
}
