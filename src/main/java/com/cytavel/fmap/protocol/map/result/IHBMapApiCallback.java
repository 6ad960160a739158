/*
 * Takes the single result of one asynchronous map command.
 */
package com.cytavel.fmap.protocol.map.result;

/**
 * Receives the answer of one map command: a Map, a number, a String, a Boolean or null.
 */
public interface IHBMapApiCallback {
    void onResult(Object result);
}
