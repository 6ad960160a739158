/*
 * An immutable pair handed to each SparrowMethod. It keeps the params map by reference without
 * copying it, so services need to check it for null before reading it.
 */
package com.cytavel.sparrow_gateway.entity;

import com.cytavel.sparrow_gateway.props.SparrowCallback;

import java.util.Map;

/**
 * One call handed to a service method: the params map Flutter sent (may be null) and the callback to answer with.
 */
public class ServiceEntity {
    private final Map<String, Object> params;
    private final SparrowCallback callback;

    public ServiceEntity(Map<String, Object> params, SparrowCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public SparrowCallback getCallback() {
        return callback;
    }
}
