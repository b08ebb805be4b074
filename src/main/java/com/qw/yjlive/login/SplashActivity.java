/*
 * Signs the user in at launch and loads what the home screen needs before opening it. onCreate
 * reads the account, then chains login, app switches and the sys_user_tag dictionary, each call
 * started only inside the previous call's answer. Each answer is stored in UserManager, and only
 * after the last one does HomeActivity start and this screen finish. Every call goes through
 * step(), so any failure stops the chain and shows its message on the status text and in a toast.
 */
package com.qw.yjlive.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.yjlive.R;
import com.qw.yjlive.home.HomeActivity;

import java.io.InputStream;
import java.util.Properties;
import java.util.function.Consumer;

public class SplashActivity extends AppCompatActivity {
    /**
     * TagCloudAdapter reads this same dictionary key back from UserManager.
     */
    private static final String DICT_USER_TAG = "sys_user_tag";

    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusText = findViewById(R.id.tv_splash_status);
        String account = loginAccount();
        // Since loginAccount trims, an account made only of spaces counts as empty too.
        if (account == null || account.isEmpty()) {
            fail(getString(R.string.splash_no_account));
            return;
        }
        statusText.setText(R.string.splash_signing_in);
        AttentionApi.getInstance().login(account, step(login -> {
            // A login answer without data ends the chain here; the later calls never run.
            if (login.getData() == null) {
                fail(getString(R.string.splash_login_failed));
                return;
            }
            UserManager.getInstance().applyLogin(login.getData());
            statusText.setText(R.string.splash_loading);
            AttentionApi.getInstance().getAppSwitch(step(switches -> {
                UserManager.getInstance().applySwitches(switches.getData());
                AttentionApi.getInstance().getDictionary(DICT_USER_TAG, step(tags -> {
                    UserManager.getInstance().setDictionary(DICT_USER_TAG, tags.getData());
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }));
            }));
        }));
    }

    private void fail(String msg) {
        statusText.setText(msg);
        ToastUtils.showMessage(msg);
    }

    // The System property login.account, else login.account of /backend.properties.
    private static String loginAccount() {
        String account = System.getProperty("login.account");
        if (account == null) {
            Properties props = new Properties();
            // A missing resource yields a null stream, which Properties.load rejects with a
            // NullPointerException; it is caught, so the account stays null and onCreate shows the
            // no-account message.
            try (InputStream in = SplashActivity.class.getResourceAsStream("/backend.properties")) {
                props.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            account = props.getProperty("login.account");
        }
        return account == null ? null : account.trim();
    }

    // Answers are dropped once this screen is gone; an error shows its message.
    private <T extends NetBaseResponseBean<?>> AttentionApi.ResponseCallback<T> step(Consumer<T> onStep) {
        return new AttentionApi.ResponseCallback<T>() {
            @Override
            public void onNext(T t) {
                if (!isFinishing() && !isDestroyed()) {
                    onStep.accept(t);
                }
            }

            @Override
            public void onError(String msg) {
                if (!isFinishing() && !isDestroyed()) {
                    // A null or empty error message is replaced by the generic failure string.
                    fail(msg == null || msg.isEmpty() ? getString(R.string.splash_failed) : msg);
                }
            }
        };
    }
}
