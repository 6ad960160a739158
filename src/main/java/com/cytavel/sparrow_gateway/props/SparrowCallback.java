/*
 * Passes a service's map result to the wrapped ISparrowCallback's success method unchanged, null
 * included. It never reports error or notImplemented.
 */
package com.cytavel.sparrow_gateway.props;

import com.cytavel.sparrow_gateway.bases.ISparrowCallback;

import java.util.Map;

/**
 * What a service answers with: the result map is the success reply of the Flutter call.
 */
public class SparrowCallback {
    private final ISparrowCallback callback;

    public SparrowCallback(ISparrowCallback callback) {
        this.callback = callback;
    }

    public void onCallback(Map<String, ?> result) {
        callback.success(result);
    }
}
