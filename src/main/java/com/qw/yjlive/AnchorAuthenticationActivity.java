/*
 * Screen that shows the user's anchor verification state and lets them apply. initData fetches the
 * state and showState renders it; the submit button posts an application and renders the state
 * that comes back. Both requests go through loadingCallback, which hides the spinner and, on
 * error, re-enables the button.
 */
package com.qw.yjlive;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

/** 主播认证：状态 0 未认证（可提交申请），1 审核中，2 已认证 */
public class AnchorAuthenticationActivity extends BaseActivity {
    private TextView stateText;
    private Button submitButton;

    @Override
    public boolean showHeadView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_authentication;
    }

    @Override
    public void findView(View rootView) {
        stateText = rootView.findViewById(R.id.tv_auth_state);
        submitButton = rootView.findViewById(R.id.btn_auth_submit);
        submitButton.setOnClickListener(v -> {
            showLoading();
            // Disabled while the request runs to stop double submits; after a success showState
            // decides whether it comes back.
            submitButton.setEnabled(false);
            apiService.applyAnchorAuth(loadingCallback(response -> {
                showState(response);
                ToastUtils.showMessage("认证申请已提交，请等待审核");
            }, () -> submitButton.setEnabled(true)));
        });
    }

    @Override
    public void initData() {
        setTitle("主播认证");
        showLoading();
        // An error re-enables the button so the user can still apply after a failed status check.
        apiService.getAnchorAuthStatus(loadingCallback(this::showState, () -> submitButton.setEnabled(true)));
    }

    private void showState(NetBaseResponseBean<Integer> response) {
        // A null state is treated as 0, which allows submitting.
        int state = response.getData() == null ? 0 : response.getData();
        stateText.setText(state == 2 ? "已认证" : state == 1 ? "审核中" : "未认证");
        submitButton.setEnabled(state == 0);
        // For states 1 and 2 the disabled button repeats the state label instead of the submit
        // text.
        submitButton.setText(state == 0 ? "提交认证" : stateText.getText());
    }
}
