package com.qw.yjlive.mine_setting;

import android.view.View;
import android.widget.CompoundButton;

import com.hyphenate.easeui.hx.DemoHelper;
import com.qw.commonutilslib.UserManager;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;

/**
 * Settings: the message sound (kept by DemoModel) and do-not-disturb (kept by UserManager).
 */
public class MineSettingActivity extends BaseActivity {
    private CompoundButton msgSoundSwitch;
    private CompoundButton doNotDisturbSwitch;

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
        msgSoundSwitch = rootView.findViewById(R.id.sw_msg_sound);
        doNotDisturbSwitch = rootView.findViewById(R.id.sw_do_not_disturb);
    }

    @Override
    public void initData() {
        setTitle("设置");
        msgSoundSwitch.setChecked(DemoHelper.getInstance().getModel().getSettingMsgSound());
        doNotDisturbSwitch.setChecked(UserManager.getInstance().isDoNotDisturbOn());
        msgSoundSwitch.setOnCheckedChangeListener((button, checked) -> DemoHelper.getInstance().getModel().setSettingMsgSound(checked));
        doNotDisturbSwitch.setOnCheckedChangeListener((button, checked) -> UserManager.getInstance().setDoNotDisturb(checked));
    }
}
