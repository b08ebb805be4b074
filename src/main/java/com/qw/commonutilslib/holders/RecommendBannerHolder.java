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

/**
 * Banner row at the top of the recommend grid: the signed-in user's home banners in a horizontal
 * pager, with the title of the page shown. A tap opens the banner's link.
 */
public class RecommendBannerHolder extends BaseHolder<BannerModeBean> {
    private ViewPager bannerPager;
    private TextView titleText;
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
        List<BannerItemBean> homeBanner = config != null ? config.getHomeBanner() : null;
        banners = homeBanner != null ? homeBanner : new ArrayList<BannerItemBean>();
        bannerPager.getAdapter().notifyDataSetChanged();
        bannerPager.setCurrentItem(0, false);
        showTitle(0);
    }

    private void showTitle(int position) {
        String title = position < banners.size() ? banners.get(position).getTitle() : null;
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    private void openLink(BannerItemBean banner) {
        if (TextUtils.isEmpty(banner.getLinkUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLinkUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt whenever the banner list is bound again.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final BannerItemBean banner = banners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(banner.getTitle());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(banner);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(imageView).load(banner.getImgUrl()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
