/*
 * It is unchecked, so it can leave performAction without a throws clause. getMessage returns the
 * status message, for example "service not found".
 */
package com.cytavel.sparrow_gateway.exceptions;

import com.cytavel.sparrow_gateway.props.CallbackStatus;

/**
 * A call the gateway cannot dispatch; its status becomes the error reply.
 */
public class SparrowException extends RuntimeException {
    private final CallbackStatus status;

    public SparrowException(CallbackStatus status) {
        super(status.getMsg());
        this.status = status;
    }

    public CallbackStatus getStatus() {
        return status;
    }
}
