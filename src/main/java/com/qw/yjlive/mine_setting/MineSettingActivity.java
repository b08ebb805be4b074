/*
 * Settings screen with two switches: message sound, stored in the chat helper's model, and
 * do-not-disturb, stored in UserManager; each switch writes its new state back as soon as it is
 * toggled.
 */
package com.qw.yjlive.mine_setting;

import android.view.View;
import android.widget.CompoundButton;

import com.hyphenate.easeui.hx.DemoHelper;
import com.qw.commonutilslib.UserManager;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;

public class MineSettingActivity extends BaseActivity {

    @Override
    public boolean showHeadView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void findView(View rootView) {
        CompoundButton msgSound = rootView.findViewById(R.id.sw_msg_sound);
        CompoundButton doNotDisturb = rootView.findViewById(R.id.sw_do_not_disturb);
        // Initial states are set before the listeners are attached, so loading them doesn't write
        // the same values back.
        msgSound.setChecked(DemoHelper.getInstance().getModel().getSettingMsgSound());
        doNotDisturb.setChecked(UserManager.getInstance().isDoNotDisturbOn());
        msgSound.setOnCheckedChangeListener((button, checked) -> DemoHelper.getInstance().getModel().setSettingMsgSound(checked));
        doNotDisturb.setOnCheckedChangeListener((button, checked) -> UserManager.getInstance().setDoNotDisturb(checked));
    }

    @Override
    public void initData() {
        setTitle("设置");
    }
}
