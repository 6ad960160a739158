/*
 * The three outcomes match Flutter's success, error and notImplemented replies; SparrowCallback
 * only ever uses success.
 */
package com.cytavel.sparrow_gateway.bases;

/**
 * The reply side of one Flutter call: exactly one of the three is called.
 */
public interface ISparrowCallback {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
