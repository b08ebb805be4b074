package com.qw.yjlive.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.AnchorDetailInfoResultBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.UserDetailActivity;

/**
 * 搜索用户: finds a user by id through the backend and opens the user's detail page.
 */
public class SearchUserActivity extends BaseActivity {
    private EditText userIdEdit;
    private Button searchButton;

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
        searchButton = rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);
        userIdEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        setTitle(R.string.d1_search_user_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchButton) {
            search();
        }
    }

    private void search() {
        String userId = userIdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showMessage("请输入用户ID");
            return;
        }
        hideKeyboard();
        showLoading();
        apiService.getAnchorDetail(userId, new AttentionApi.ResponseCallback<NetBaseResponseBean<AnchorDetailInfoResultBean>>() {
            @Override
            public void onNext(NetBaseResponseBean<AnchorDetailInfoResultBean> response) {
                hideLoading();
                AnchorDetailInfoResultBean user = response.getData();
                if (user == null) {
                    ToastUtils.showMessage("未找到该用户");
                    return;
                }
                openUserDetail(user);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void openUserDetail(AnchorDetailInfoResultBean user) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("anchor_id", user.getUserId());
        intent.putExtra("anchor_avatar", user.getAvatar());
        startActivity(intent);
    }
}
