/*
 * Reports a boolean state together with an elapsed cost-time value.
 */
package com.cytavel.mapbundle;

public interface TimedStateCallback {
    void onStateChange(long costTime, boolean state);

}
