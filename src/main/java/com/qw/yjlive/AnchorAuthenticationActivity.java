package com.qw.yjlive;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.NetBaseResponseBean;

/**
 * 主播认证：显示认证状态（0 未认证，1 审核中，2 已认证），未认证时可提交认证申请
 */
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
        submitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitle("主播认证");
        showLoading();
        apiService.getAnchorAuthStatus(new StateCallback(false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submitButton) {
            showLoading();
            submitButton.setEnabled(false);
            apiService.applyAnchorAuth(new StateCallback(true));
        }
    }

    private void showState(int state) {
        if (state == 2) {
            stateText.setText("已认证");
        } else if (state == 1) {
            stateText.setText("审核中");
        } else {
            stateText.setText("未认证");
        }
        submitButton.setEnabled(state == 0);
        submitButton.setText(state == 0 ? "提交认证" : stateText.getText());
    }

    private class StateCallback implements AttentionApi.ResponseCallback<NetBaseResponseBean<Integer>> {
        private final boolean applied;

        StateCallback(boolean applied) {
            this.applied = applied;
        }

        @Override
        public void onNext(NetBaseResponseBean<Integer> response) {
            hideLoading();
            showState(response.getData() == null ? 0 : response.getData());
            if (applied) {
                ToastUtils.showMessage("认证申请已提交，请等待审核");
            }
        }

        @Override
        public void onError(String msg) {
            hideLoading();
            submitButton.setEnabled(true);
            ToastUtils.showMessage(msg);
        }

        @Override
        public void onComplete() {
        }
    }
}
