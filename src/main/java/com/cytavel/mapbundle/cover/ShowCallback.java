package com.cytavel.mapbundle.cover;

/**
 * Show listener a map cover keeps.
 */
public interface ShowCallback {
}
