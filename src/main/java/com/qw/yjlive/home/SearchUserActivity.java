/*
 * Looks up a user by the typed id and, if the server returns one, opens UserDetailActivity with
 * that user's id and avatar. The search button and the keyboard's search action both run the same
 * lookup.
 */
package com.qw.yjlive.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.AnchorDetailInfoResultBean;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.UserDetailActivity;

public class SearchUserActivity extends BaseActivity {
    private EditText userIdEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    public boolean showHeadView() {
        return true;
    }

    @Override
    public void findView(View rootView) {
        userIdEdit = rootView.findViewById(R.id.et_user_id);
        rootView.findViewById(R.id.btn_search).setOnClickListener(v -> search());
        userIdEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true consumes the search action; other actions fall through to default
                // handling.
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {
        setTitle(R.string.search_user_title);
    }

    private void search() {
        String userId = userIdEdit.getText().toString().trim();
        // Input of only spaces trims to empty and is rejected before any request.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showMessage("请输入用户ID");
            return;
        }
        hideKeyboard();
        showLoading();
        apiService.getAnchorDetail(userId, loadingCallback(response -> {
            AnchorDetailInfoResultBean user = response.getData();
            // A response without data means no match, and the screen stays open.
            if (user == null) {
                ToastUtils.showMessage("未找到该用户");
                return;
            }
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("anchor_id", user.getUserId());
            intent.putExtra("anchor_avatar", user.getAvatar());
            startActivity(intent);
        }, null));
    }
}
