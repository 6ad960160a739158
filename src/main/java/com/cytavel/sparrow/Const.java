/*
 * Shared log tag and the key names read from invokeMethod arguments.
 */
package com.cytavel.sparrow;

class Const {
    static final String TAG = "SPARROW";
    static final String METHOD = "method";
    static final String PARAMS = "params";
}
