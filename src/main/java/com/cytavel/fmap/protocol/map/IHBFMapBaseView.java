/*
 * Base for the view hosting a Flutter map; subclasses expose the map handle and release it.
 */
package com.cytavel.fmap.protocol.map;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a Flutter map is shown in.
 */
public abstract class IHBFMapBaseView extends FrameLayout {

    public IHBFMapBaseView(Context context) {
        super(context);
    }

    /**
     * The handle invoke passes to the API commands.
     */
    public abstract HBMap getMap();

    public abstract void dispose();
}
