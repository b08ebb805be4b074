/*
 * Common base for screens. onCreate builds the content view, optionally wrapping the subclass
 * layout in a frame below a HeadView title bar, then calls findView and initData in that order.
 * Subclasses supply the layout id and those two hooks; the header appears only when showHeadView
 * is true and isTitleBarHidden is false. The class also owns a lazily built loading dialog, a
 * loadingCallback helper that dismisses it when a request answers, and a main-thread Handler whose
 * pending work is dropped in onDestroy.
 */
package com.qw.yjlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.widget.HeadView;

import java.util.function.Consumer;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected AttentionApi apiService = AttentionApi.getInstance();
    protected View rootView;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null unless the header layout was used.
     */
    protected HeadView headView;
    /**
     * Created on the first showLoading and reused after that.
     */
    private Dialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void findView(View rootView);

    public abstract void initData();

    public boolean showHeadView() {
        return false;
    }

    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content = findViewById(android.R.id.content);
        if (showHeadView() && !isTitleBarHidden()) {
            // Inflated against the content frame without attaching, so it gets that parent's
            // layout params before setContentView.
            rootView = inflater.inflate(R.layout.activity_base, content, false);
            headView = rootView.findViewById(R.id.base_head_view);
            headView.setHeadListener(new HeadView.HeadListener() {
                @Override
                public void onLeftClick() {
                    // The back arrow goes through onBackClick, which subclasses can override,
                    // instead of HeadView's default of finishing the activity.
                    onBackClick();
                }

                @Override
                public void onRightClick() {
                }
            });
            // The subclass layout is attached inside the base layout's content frame, below the
            // header.
            inflater.inflate(getLayoutId(), rootView.findViewById(R.id.fl_base_content), true);
        } else {
            rootView = inflater.inflate(getLayoutId(), content, false);
        }
        setContentView(rootView);
        // findView must run before initData so initData can use the views it looked up.
        findView(rootView);
        initData();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the header in step with setTitle calls; headView is null when no header was built.
        if (headView != null && showHeadView()) {
            headView.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void onBackClick() {
        // By default the back arrow acts like the system back button.
        onBackPressed();
    }

    public Activity getActivity() {
        return this;
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void hideKeyboard() {
        // With nothing focused, the decor view's window token is used, which still hides the
        // keyboard for this window.
        View focus = getCurrentFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
    }

    public void showLoading() {
        // Skips the dialog once the activity is finishing or destroyed, when its window can no
        // longer host one.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            // Outside taps do not close it, but the back key still can, since the dialog stays
            // cancelable.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // Hides the loading dialog on the answer; an error also runs onError (if any) and shows its message.
    protected <T> AttentionApi.ResponseCallback<T> loadingCallback(Consumer<T> onNext, Runnable onError) {
        return new AttentionApi.ResponseCallback<T>() {
            @Override
            public void onNext(T t) {
                // Hidden before the subclass code runs, so that code can show the dialog again for
                // a follow-up request.
                hideLoading();
                onNext.accept(t);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // A null onError is allowed; the message toast is shown either way.
                if (onError != null) {
                    onError.run();
                }
                ToastUtils.showMessage(msg);
            }
        };
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
