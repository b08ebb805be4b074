/*
 * Stand-in for the payment SDK (WeChat Pay / Alipay billing): no real payment can be made here, so
 * every payment answers "unpaid". Only a test may flip answerPaid, from code in src/test.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayService {

    /** What the next payments answer; false unless a test sets it. */
    static boolean answerPaid = false;

    public interface PayCallback {
        void onResult(boolean paid, String msg);
    }

    private PayService() {
    }

    /** Answers on the main thread after the caller returns, as the payment screen would. */
    public static void pay(Activity activity, String product, long amount, PayCallback cb) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(paid, paid ? "支付成功" : "支付未完成：" + product);
            }
        });
    }
}
