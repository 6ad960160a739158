/*
 * Three fixed error outcomes, each pairing a negative code with a lowercase message;
 * SparrowException uses the message as its own.
 */
package com.cytavel.sparrow_gateway.props;

/**
 * Error replies of the gateway: the code (as a string) and message of the Flutter error.
 */
public enum CallbackStatus {
    FAILURE(-1, "failure"),
    SERVICE_NOT_FOUND(-2, "service not found"),
    METHOD_NOT_FOUND(-3, "method not found");

    private final int code;
    private final String msg;

    CallbackStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
