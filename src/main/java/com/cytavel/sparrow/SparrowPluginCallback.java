/*
 * Adapts a Flutter MethodChannel.Result to ISparrowCallback, delivering success, error and
 * notImplemented on the main thread as Flutter expects. A call already on the main looper replies
 * directly; otherwise the reply is posted to a new main-looper Handler. A null result makes every
 * method a no-op.
 */
package com.cytavel.sparrow;

import android.os.Handler;
import android.os.Looper;

import com.cytavel.sparrow_gateway.bases.ISparrowCallback;

import io.flutter.plugin.common.MethodChannel;

public class SparrowPluginCallback implements ISparrowCallback {
    private MethodChannel.Result result;

    SparrowPluginCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void success(final Object result) {
        // The posted Runnable reads the field again when it runs, rather than reusing the value
        // checked here.
        if (this.result == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.result.success(result);
        } else {
            // The arguments are final so the anonymous Runnable can still use them after this
            // method returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SparrowPluginCallback.this.result.success(result);
                }
            });
        }
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        if (result == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.error(errorCode, errorMessage, errorDetails);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SparrowPluginCallback.this.result.error(errorCode, errorMessage, errorDetails);
                }
            });
        }
    }

    @Override
    public void notImplemented() {
        if (result == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.notImplemented();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SparrowPluginCallback.this.result.notImplemented();
                }
            });
        }
    }
}
