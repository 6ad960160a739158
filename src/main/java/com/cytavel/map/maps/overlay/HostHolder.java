/*
 * Lets an SDK adapter refer back to the library-level object that owns it, its host.
 */
package com.cytavel.map.maps.overlay;

public interface HostHolder<T> {
    void setHost(T host);
    T getHost();
}
