/*
 * A LocationCallback that also hands back a LocationTracker on request.
 */
package com.cytavel.mapbundle;

public interface LocationCallbackWithTracker extends LocationCallback{
    LocationTracker getLocationTracker();
}
