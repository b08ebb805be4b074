package com.qw.yjlive.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.DictionaryDataBean;
import com.qw.commonutilslib.bean.LoginResultBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.yjlive.R;
import com.qw.yjlive.home.HomeActivity;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The launcher: signs in with the configured account, then loads the app switches and the user
 * tag dictionary, and opens the home screen. Any failure stays here with its message shown.
 */
public class SplashActivity extends AppCompatActivity {

    static final String DICT_USER_TAG = "sys_user_tag";

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusText = findViewById(R.id.tv_splash_status);
        String account = loginAccount();
        if (account == null || account.isEmpty()) {
            fail(getString(R.string.splash_no_account));
            return;
        }
        statusText.setText(R.string.splash_signing_in);
        AttentionApi.getInstance().login(account, new Step<NetBaseResponseBean<LoginResultBean>>() {
            @Override
            void onStep(NetBaseResponseBean<LoginResultBean> response) {
                if (response.getData() == null) {
                    fail(getString(R.string.splash_login_failed));
                    return;
                }
                UserManager.getInstance().applyLogin(response.getData());
                loadSwitches();
            }
        });
    }

    private void loadSwitches() {
        statusText.setText(R.string.splash_loading);
        AttentionApi.getInstance().getAppSwitch(new Step<NetBaseResponseBean<Map<String, Object>>>() {
            @Override
            void onStep(NetBaseResponseBean<Map<String, Object>> response) {
                UserManager.getInstance().applySwitches(response.getData());
                loadDictionary();
            }
        });
    }

    private void loadDictionary() {
        AttentionApi.getInstance().getDictionary(DICT_USER_TAG, new Step<NetBaseResponseBean<List<DictionaryDataBean>>>() {
            @Override
            void onStep(NetBaseResponseBean<List<DictionaryDataBean>> response) {
                UserManager.getInstance().setDictionary(DICT_USER_TAG, response.getData());
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
        });
    }

    private void fail(String msg) {
        statusText.setText(msg);
        ToastUtils.showMessage(msg);
    }

    /** The account from the System property login.account, else from backend.properties. */
    private static String loginAccount() {
        String account = System.getProperty("login.account");
        if (account != null) {
            return account.trim();
        }
        Properties props = new Properties();
        try (InputStream in = SplashActivity.class.getResourceAsStream("/backend.properties")) {
            if (in != null) {
                props.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        account = props.getProperty("login.account");
        return account == null ? null : account.trim();
    }

    /** A start step: an error shows its message; answers are dropped once this screen is gone. */
    private abstract class Step<T> implements AttentionApi.ResponseCallback<T> {

        abstract void onStep(T t);

        @Override
        public void onNext(T t) {
            if (!isFinishing() && !isDestroyed()) {
                onStep(t);
            }
        }

        @Override
        public void onError(String msg) {
            if (!isFinishing() && !isDestroyed()) {
                fail(msg == null || msg.isEmpty() ? getString(R.string.splash_failed) : msg);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
