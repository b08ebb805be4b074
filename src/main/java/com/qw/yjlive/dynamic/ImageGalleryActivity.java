/*
 * Shows a full-screen, swipeable gallery of image URLs. start packs the list and a start index
 * into the Intent, and initData builds a ViewPager whose pages are ImageViews loaded by Glide. A
 * label tracks the current page as position/total, and tapping any image closes the gallery.
 */
package com.qw.yjlive.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView indexText;
    private List<String> images;

    public static void start(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        // Copied into an ArrayList, which is Serializable, because initData reads it back with
        // getSerializableExtra.
        intent.putExtra("list", new ArrayList<>(images));
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as an Application, requires a
            // new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    public void findView(View rootView) {
        viewPager = rootView.findViewById(R.id.vp_gallery);
        indexText = rootView.findViewById(R.id.tv_gallery_index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        images = (List<String>) getIntent().getSerializableExtra("list");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(v -> finish());
                Glide.with(imageView).load(images.get(position)).into(imageView);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The ImageView itself is the page key, which is why isViewFromObject compares by
                // identity and destroyItem removes it as a View.
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // A caller may pass a position past the end of a one-image list.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), images.size() - 1));
        // The clamp maps a negative index to 0, and an index of 3 in a two-image list to 1. The
        // label is also set directly, so it is filled even if no page-selected event follows.
        viewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Shown 1-based: position 2 in five images reads 3/5.
        indexText.setText((position + 1) + "/" + images.size());
    }
}
