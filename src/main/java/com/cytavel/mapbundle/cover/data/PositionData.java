package com.cytavel.mapbundle.cover.data;

/**
 * Position data handed to a map cover; the covers only keep it.
 */
public class PositionData {
}
