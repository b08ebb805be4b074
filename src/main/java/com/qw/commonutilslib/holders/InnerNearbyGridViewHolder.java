/*
 * Binds a nearby-user card in a two-column grid: avatar, age badge colored by sex, name,
 * online-status icon and distance. The constructor sizes the avatar from the screen width once. It
 * also records whether the viewer is male, and that choice picks the placeholder and error image
 * for the Glide avatar load in each bindData. Visibility of the status icon is decided from
 * userOnlineStatus when present, falling back to getStatus().
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qw.commonutilslib.AnchorStatusIcons;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.utils.AgeUtils;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.utils.ScreenUtils;
import com.qw.commonutilslib.widget.NiceImageView;

public class InnerNearbyGridViewHolder extends BaseHolder<AnchorDetailBean> {

    /**
     * Set once, from the logged-in user's sex being "0". It stays false when there is no user info
     * and is not refreshed on later binds.
     */
    private boolean viewerIsMale = false;
    public NiceImageView avatarImage;
    private ImageView statusImage;
    private TextView nameText;
    private TextView ageText;
    private TextView levelText;
    private TextView distanceText;

    public InnerNearbyGridViewHolder(int resId, ViewGroup parent, Context context) {
        super(resId, parent, context);

        avatarImage = itemView.findViewById(R.id.niv_anchor_pic);
        statusImage = itemView.findViewById(R.id.iv_anchor_status);
        nameText = itemView.findViewById(R.id.tv_anchor_name);
        ageText = itemView.findViewById(R.id.tv_age);
        levelText = itemView.findViewById(R.id.tv_level);
        distanceText = itemView.findViewById(R.id.tv_distance);

        // Half of the screen width minus 6dp, with the height scaled by 183/177. With a 1080px
        // screen at density 3: (1080 - 18) / 2 = 531 wide, and 531 * 183 / 177 = 549 high.
        int itemWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(Utils.getContext(), 6)) / 2;
        // The product is computed in int, then divided as a float; the cast truncates the result.
        int itemHeight = (int) (itemWidth * 183 / 177F);
        ViewGroup.LayoutParams layoutParams = avatarImage.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        avatarImage.setLayoutParams(layoutParams);

        UserDetailInfoBean userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            viewerIsMale = TextUtils.equals("0", userInfo.getSex());
        }

    }

    @Override
    public void bindData(AnchorDetailBean bean, int position) {
        // This tests the listed user's sex, not the viewer's. Only "1" counts as female; any other
        // value, null included, gets the male drawables.
        ageText.setBackgroundResource(isFemale(bean.getSex()) ? R.drawable.icon_mine_female_bg : R.drawable.icon_mine_male_bg);
        ageText.setText(AgeUtils.format(bean.getAge()));
        Drawable drawable = Utils.getContext().getResources().getDrawable(isFemale(bean.getSex()) ? R.drawable.icon_sex_woman : R.drawable.icon_sex_man);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first,
        // here to an 8dp square.
        drawable.setBounds(0, 0, DensityUtils.dp2px(Utils.getContext(), 8), DensityUtils.dp2px(Utils.getContext(), 8));
        ageText.setCompoundDrawablePadding(DensityUtils.dp2px(Utils.getContext(), 2));
        ageText.setCompoundDrawables(drawable, null, null, null);

        nameText.setText(bean.getNickName());

        // Every branch overwrites the -1. An empty or null string uses getStatus(), a numeric
        // string is parsed, and any other text becomes 1, which hides the icon.
        int onlineStatus = -1;
        if (TextUtils.isEmpty(bean.getUserOnlineStatus())) {
            onlineStatus = bean.getStatus();
        } else {
            if (AgeUtils.isNumeric(bean.getUserOnlineStatus()))
                onlineStatus = Integer.parseInt(bean.getUserOnlineStatus());
            else
                onlineStatus = 1;
        }
        // Visibility changes only while status display is enabled; otherwise the icon keeps its
        // earlier visibility. The icon image below is taken from getStatus(), not from
        // onlineStatus.
        if (UserManager.getInstance().isShowStatus()) {
            statusImage.setVisibility(onlineStatus == 1 ? View.GONE : View.VISIBLE);
        }
        statusImage.setImageResource(AnchorStatusIcons.getStatusIcon(bean.getStatus()));
        distanceText.setText(bean.getDistanceKM());

        // Placeholder and error use the same drawable, chosen by the viewer's sex: a male viewer
        // sees the woman icon.
        Glide.with(avatarImage).load(bean.getAvatar()).
                apply(new RequestOptions().placeholder(viewerIsMale ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man)
                        .error(viewerIsMale ? R.drawable.icon_recommend_woman : R.drawable.icon_recommend_man)).into(avatarImage);

    }


    private boolean isFemale(String sex) {
        return TextUtils.equals(sex, "1");
    }
}
