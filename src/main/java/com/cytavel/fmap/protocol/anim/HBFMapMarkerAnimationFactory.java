/*
 * Picks a show animation for a newly drawn marker by type and runs it through the marker's own
 * animation API on the given handler.
 */
package com.cytavel.fmap.protocol.anim;

import android.os.Handler;

import com.cytavel.map.maps.MapWrapper;
import com.cytavel.map.maps.model.Marker2;
import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.model.animation.HLAnimationSet;

/**
 * Show animations of drawn markers, by the marker bean's animType: 1 fades and settles the marker
 * in; any other type has none.
 */
public class HBFMapMarkerAnimationFactory {

    public interface HBFMapMarkerAnimation {
        void showAnimation(MapWrapper hlMap, Marker2 marker, Handler handler);
    }

    /**
     * Hides the marker at once, then posts the animation so it starts on the handler's next turn;
     * the fade ends at 300 while the 1.3-to-1 shrink runs to 1500, so the marker pops in large and
     * settles.
     */
    private static final HBFMapMarkerAnimation GROW = (hlMap, marker, handler) -> {
        marker.setAlpha(0F);
        handler.post(() -> {
            HLAnimationSet animationSet = new HLAnimationSet();
            HLAnimation alphaAnim = HLAnimation.createAlphaAnimation(0F, 1F);
            alphaAnim.setDuration(300);
            animationSet.addAnimation(alphaAnim);
            HLAnimation scaleAnim = HLAnimation.createScaleAnimation(1.3F, 1F);
            scaleAnim.setDuration(1500);
            animationSet.addAnimation(scaleAnim);
            marker.setAnimation(animationSet);
            marker.startAnimation();
        });
    };

    /**
     * Callers must check for null.
     */
    public static HBFMapMarkerAnimation getAnimation(int animType) {
        return animType == 1 ? GROW : null;
    }
}
