/*
 * Wraps the conversation list in the shared tab-and-pager frame as a single "消息" page. setupHeader
 * sets the right icon by role: secretaries get a settings shortcut; unqualified users have message
 * sound forced on and the icon hidden; qualified users get a sound toggle backed by the DemoModel
 * setting. Edit mode hides the tabs and the home bottom bar, shows cancel and select-all, and
 * locks paging. An unread listener can arrive before or after the list fragment exists and is
 * attached on either path.
 */
package com.qw.yjlive.home.fragment;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.hx.DemoHelper;
import com.hyphenate.easeui.hx.DemoModel;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.qw.commonutilslib.StatusBarUtils;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.listener.UnreadListener;
import com.qw.yjlive.R;
import com.qw.yjlive.home.HomeActivity;
import com.qw.yjlive.home.fragment.msg.InnerMsgFragment;
import com.qw.yjlive.mine_setting.MineSettingActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MsgFragment extends BaseTabVpFragment {
    private InnerMsgFragment innerFragment;
    private DemoModel demoModel;

    private UnreadListener unreadListener;

    @Override
    void setupHeader() {
        // Search is shown only when the current index is not 0.
        setSearchVisible(getCurrentIndex() != 0);

        setScrollEnabled(false);
        setTabStyle(1);
        demoModel = DemoHelper.getInstance().getModel();
        if (UserManager.isSecretary) {
            setRightIconVisible(true);
            setRightIcon(R.drawable.icon_setting);
        } else {
            if (!UserManager.getInstance().isQualified()) {
                // Unqualified users have message sound forced on each time the header is built,
                // and they get no toggle to change it.
                demoModel.setSettingMsgSound(true);
                setRightIconVisible(false);
                setTabStyle(1);
                setRightIcon(R.drawable.icon_hi);
            } else {
                setRightIconVisible(true);
                // The icon mirrors the saved sound setting, and onRightClick flips both the
                // setting and this icon together.
                setRightIcon(demoModel.getSettingMsgSound() ? R.drawable.ping_pong_on : R.drawable.ping_pong_off);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            headerView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public void cancelEditMode() {
        setEditMode(false);
    }

    @Override
    public void onRightClick() {
        if (UserManager.isSecretary) {
            openActivity(MineSettingActivity.class);
        } else {
            if (UserManager.getInstance().isQualified()) {
                // Unqualified non-secretary users have no action here; their icon was hidden in
                // setupHeader.
                demoModel.setSettingMsgSound(!demoModel.getSettingMsgSound());
                setRightIcon(demoModel.getSettingMsgSound() ? R.drawable.ping_pong_on : R.drawable.ping_pong_off);
            }
        }
    }


    @Override
    public void selectAll() {
        innerFragment.checkAll();
    }

    public void setEditMode(boolean status) {
        // Entering edit mode is refused with a toast when the list says it cannot switch (the
        // message reads that the conversation list is empty); leaving edit mode always goes ahead.
        if (status && !innerFragment.canSwitchEditStatus()) {
            ToastUtils.showMessage("会话列表为空，没有要删除的会话");
            return;
        }
        innerFragment.switchEditStatus(status);

        tabView.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
        // An icon that setupHeader hid (GONE) stays hidden.
        if (rightIconView.getVisibility() != View.GONE) {
            rightIconView.setVisibility(status ? View.INVISIBLE : View.VISIBLE);
        }
        cancelView.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
        selectAllView.setVisibility(status ? View.VISIBLE : View.INVISIBLE);

        // Paging is locked while editing, so the selection stays on one page.
        viewPager.setNoScroll(status);

        // The bottom bar is toggled only when the host is HomeActivity; in any other host only
        // this fragment's views change.
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            if (status) {
                activity.hideBottomBar();
            } else {
                activity.showBottomBar();
            }
        }
    }

    /**
     * 退出编辑模式
     */
    public void exitEditModeIfNeeded() {
        // Calling setEditMode(false) only when the list is in edit mode avoids resetting header
        // visibility when nothing needs undoing.
        if (innerFragment.isEditMode()) {
            setEditMode(false);
        }
    }

    @Override
    List<Fragment> createFragments() {
        innerFragment = new InnerMsgFragment();
        // A listener saved earlier by setPendingListener or setUnreadListener is attached now that
        // the list fragment exists.
        if (unreadListener != null) {
            innerFragment.addChatMsgNotifyChangedListener(unreadListener);
        }
        innerFragment.setOnDeletableChangedListener(new InnerMsgFragment.OnDeletableChangedListener() {
            @Override
            public void onDeletableChanged(boolean canDelete) {
                // Load-more is turned on only while the list reports it has deletable items.
                refreshLayout.setEnableLoadMore(canDelete);
            }
        });

        fragments = new ArrayList<>();
        // Either branch adds the same single fragment, so the pager holds exactly one page.
        if (UserManager.isSecretary) {
            fragments.add(innerFragment);
        } else {
            fragments.add(innerFragment);
        }
        return fragments;
    }

    @Override
    protected void onTabChanged(int position) {
        setSearchVisible(position != 0);
        // The right icon shows only on the conversation page, and only for qualified users.
        if (fragments.get(position) instanceof InnerMsgFragment && UserManager.getInstance().isQualified()) {
            setRightIconVisible(true);
        } else {
            setRightIconVisible(false);
        }
    }

    @Override
    List<String> createTitles() {
        titles = new ArrayList<>();
        if (UserManager.isSecretary) {
            titles.add("消息");
        } else {
            titles.add("消息");
        }
        return titles;
    }

    @Override
    public void updateLoadMore(RefreshLayout refreshLayout) {
        // The refresh indicator is closed here only when the current page is an
        // EaseConversationListFragment.
        if (fragments.get(currentPosition) instanceof EaseConversationListFragment) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void updateRefresh(RefreshLayout refreshLayout) {
        if (fragments.get(currentPosition) instanceof EaseConversationListFragment) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 设置未读消息监听
     */
    public void setUnreadListener(UnreadListener unreadListener) {
        this.unreadListener = unreadListener;
        if (innerFragment != null) {
            // Once the list fragment exists, the listener is passed straight to it.
            innerFragment.setUnreadListener(unreadListener);
        } else if (unreadListener != null) {
            // With no list fragment yet, the caller gets the total unread count from the chat
            // client at once, so a badge has a starting value.
            unreadListener.onUnreadCountChanged(EMClient.getInstance().chatManager().getUnreadMessageCount());
        }
    }

    public void setPendingListener(UnreadListener unreadListener) {
        // Only stores the listener; createFragments attaches it later with
        // addChatMsgNotifyChangedListener.
        this.unreadListener = unreadListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
