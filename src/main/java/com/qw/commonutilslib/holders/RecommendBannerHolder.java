/*
 * Shows the home banners from the UserManager config in a ViewPager, with a title label that
 * follows the current page. bindData replaces the banners list that the inner adapter reads
 * directly, notifies the adapter, moves to page 0 and sets the first title. Swipes update the
 * title through the page listener. A tap on a page opens its link with ACTION_VIEW when the link
 * is non-empty.
 */
package com.qw.commonutilslib.holders;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.BannerItemBean;
import com.qw.commonutilslib.bean.BannerModeBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerHolder extends BaseHolder<BannerModeBean> {
    private final ViewPager bannerPager;
    private final TextView titleText;
    /**
     * Shared with BannerAdapter. It starts empty, so the pager has no pages before the first bind.
     */
    private List<BannerItemBean> banners = new ArrayList<>();

    public RecommendBannerHolder(int resId, ViewGroup parent, Context context) {
        super(resId, parent, context);
        bannerPager = itemView.findViewById(R.id.vp_banner);
        titleText = itemView.findViewById(R.id.tv_banner_title);
        bannerPager.setAdapter(new BannerAdapter());
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    @Override
    public void bindData(BannerModeBean bean, int position) {
        UserDetailInfoBean config = UserManager.getInstance().getConfig();
        // A missing config or banner list falls back to an empty list, which leaves the title
        // hidden.
        banners = config != null && config.getHomeBanner() != null ? config.getHomeBanner() : new ArrayList<>();
        // Because getItemPosition returns POSITION_NONE, the pager destroys and recreates every
        // page, so new banners show even at unchanged positions.
        bannerPager.getAdapter().notifyDataSetChanged();
        bannerPager.setCurrentItem(0, false);
        // Set directly because setCurrentItem fires onPageSelected only when the page actually
        // changes.
        showTitle(0);
    }

    private void showTitle(int position) {
        // Guards the index. An empty list yields a null title, and the label is then hidden.
        String title = position < banners.size() ? banners.get(position).getTitle() : null;
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key object.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Captured by the click handler, so a tap uses this page's banner even after the list
            // is replaced.
            BannerItemBean banner = banners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(banner.getTitle());
            imageView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(banner.getLinkUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLinkUrl()));
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is
                        // not an Activity. If no app handles the link, the tap does nothing.
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
            // The page must be added to the container here. destroyItem later removes the same
            // view, which is the returned key.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(imageView).load(banner.getImgUrl()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
