/*
 * Lets a user report another user by picking a reason from radio buttons built from a string
 * array, typing optional text, or both. The reason, text and target id go to apiService, and the
 * screen closes on success.
 */
package com.qw.yjlive;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qw.commonutilslib.ToastUtils;

/** 举报：被举报用户的 id 由 extra "extra_bundle"（long）给出 */
public class ReportActivity extends BaseActivity {
    private RadioGroup reasonGroup;
    private EditText contentEdit;
    private View submitButton;

    @Override
    public boolean showHeadView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void findView(View rootView) {
        reasonGroup = rootView.findViewById(R.id.rg_report_reason);
        contentEdit = rootView.findViewById(R.id.et_report_content);
        submitButton = rootView.findViewById(R.id.btn_report_submit);
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            RadioButton button = new RadioButton(this);
            // RadioGroup tracks the checked button by id, so each generated button needs its own
            // id for single selection and for getCheckedRadioButtonId to find it.
            button.setId(View.generateViewId());
            button.setText(reason);
            reasonGroup.addView(button);
        }
        submitButton.setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
        setTitle("举报");
    }

    private void submit() {
        // With nothing checked the id is -1, findViewById returns null and the reason becomes
        // empty. For example, no choice plus a text of only spaces fails the check below.
        RadioButton checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        String reason = checked == null ? "" : checked.getText().toString();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason) && TextUtils.isEmpty(content)) {
            ToastUtils.showMessage("请选择或填写举报原因");
            return;
        }
        showLoading();
        // Disabled while the request runs so repeated taps send no duplicate reports; the second
        // action passed to loadingCallback turns it back on.
        submitButton.setEnabled(false);
        long userId = getIntent().getLongExtra("extra_bundle", 0);
        apiService.submitReport(userId, reason, content, loadingCallback(response -> {
            ToastUtils.showMessage("举报成功，我们会尽快处理");
            finish();
        }, () -> submitButton.setEnabled(true)));
    }
}
