// Stand-in for the UnionPay payment plugin, a billing service that no registry here serves,
// written from this app's caller: no UnionPay is here, so every payment answers as not paid. The
// result reaches the activity as the plugin reports one, through its onActivityResult with
// pay_result "fail", on the main thread.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_CODE = 1;

    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final Intent result = new Intent().putExtra("pay_result", "fail");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, result);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
