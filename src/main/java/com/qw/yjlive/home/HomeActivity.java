/*
 * Runs the home screen, where three tab fragments share one container and are switched by hiding
 * and showing rather than replacing, so each keeps its state. Bottom tab labels select a tab and
 * are recolored, and the message tab's unread count drives a badge. The message tab's edit mode
 * can hide the bottom bar, and back then exits that mode.
 */
package com.qw.yjlive.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.MsgFragment;
import com.qw.yjlive.home.fragment.RankFragment;
import com.qw.yjlive.home.fragment.RecommendFragment;

public class HomeActivity extends BaseActivity {
    private static final String[] TAGS = {"home_recommend", "home_rank", "home_msg"};
    private final Fragment[] tabs = new Fragment[3];
    private final TextView[] tabViews = new TextView[3];
    private View bottomBar;
    private TextView msgBadge;
    /**
     * Index of the shown tab; it is -1 until the first selectTab, so nothing is hidden on that
     * call.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void findView(View rootView) {
        // The tab headers pad themselves below the transparent status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        bottomBar = rootView.findViewById(R.id.ll_home_bottom);
        msgBadge = rootView.findViewById(R.id.tv_home_msg_badge);
        tabViews[0] = rootView.findViewById(R.id.tv_home_recommend);
        tabViews[1] = rootView.findViewById(R.id.tv_home_rank);
        tabViews[2] = rootView.findViewById(R.id.tv_home_msg);
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
    }

    @Override
    public void initData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // After the activity is recreated, the fragment manager has restored the tabs under
            // these tags; reusing them avoids adding a second copy of each.
            tabs[i] = fm.findFragmentByTag(TAGS[i]);
            if (tabs[i] == null) {
                tabs[i] = i == 0 ? new RecommendFragment() : i == 1 ? new RankFragment() : new MsgFragment();
                transaction.add(R.id.fl_home_container, tabs[i], TAGS[i]);
            }
            // Every tab starts hidden so selectTab can show exactly one.
            transaction.hide(tabs[i]);
        }
        ((MsgFragment) tabs[2]).setUnreadListener(count -> runOnUiThread(() -> showUnreadCount(count)));
        // Committed synchronously so the fragments exist before selectTab runs another transaction
        // on them. runOnUiThread above keeps badge updates on the main thread, whichever thread
        // reports the count.
        transaction.commitNow();
        selectTab(0);
    }

    private void selectTab(int index) {
        // Re-tapping the shown tab does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        transaction.show(tabs[index]).commitNow();
        current = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.bottom_selected : R.color.bottom_normal));
            tabViews[i].setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void showUnreadCount(int count) {
        // For example, 150 shows 99+, 5 shows 5, and 0 hides the badge.
        msgBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        msgBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    // While the message list is in edit mode (bottom bar hidden), back leaves edit mode.
    @Override
    public void onBackPressed() {
        if (current == 2 && bottomBar.getVisibility() != View.VISIBLE) {
            ((MsgFragment) tabs[2]).exitEditModeIfNeeded();
        } else {
            super.onBackPressed();
        }
    }
}
