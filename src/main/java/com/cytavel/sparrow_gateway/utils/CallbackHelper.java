/*
 * Reports a failure through the callback: the status's code, as a string, and its message, with no
 * details.
 */
package com.cytavel.sparrow_gateway.utils;

import com.cytavel.sparrow_gateway.bases.ISparrowCallback;
import com.cytavel.sparrow_gateway.props.CallbackStatus;

public class CallbackHelper {

    public static void doFlutterErrorCallback(ISparrowCallback callback, CallbackStatus status) {
        callback.error(String.valueOf(status.getCode()), status.getMsg(), null);
    }
}
