/*
 * Base for map overlays that wrap a host object and run value animations on it. The constructor
 * links host and wrapper both ways, and subclasses decide which animation types they accept and
 * which listener updates the host. Callers set an animation first, which stores a copy and wires
 * listeners into it, then call startAnimation. Pause, resume, cancel and end act only on the
 * animation last started and do nothing before one is.
 */
package com.cytavel.map.maps.model;

import android.animation.ValueAnimator;

import com.cytavel.map.maps.model.animation.HLAnimation;
import com.cytavel.map.maps.model.animation.HLAnimationSet;
import com.cytavel.map.maps.overlay.HostHolder;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * 描述动画对象
 *
 * @param <T> 持有者对象类型
 * @param <E> 持有者类型
 */
public abstract class Overlay<T extends Overlay<T, E>, E extends HostHolder<T>> {
    protected HLAnimation pendingAnimation;
    protected HLAnimation activeAnimation;
    protected final E overlay;

    @SuppressWarnings("unchecked")
    protected Overlay(E host) {
        this.overlay = host;
        // Hands this wrapper back to the host; the cast holds because T is the subclass's own
        // type.
        this.overlay.setHost((T) this);
    }

    public abstract String getId();

    public abstract OverlayType getOverlayType();

    protected abstract boolean supportsAnimation(@Nonnull HLAnimation.Type type);

    @Nullable
    protected abstract ValueAnimator.AnimatorUpdateListener createUpdateListener(@Nullable HLAnimation.Type type);

    protected abstract void prepareAnimation();

    public void setAnimation(@Nullable HLAnimation animation) {
        if (animation == null || !supportsAnimation(animation.getType())) {
            pendingAnimation = null;
            return;
        }
        // Keeps what copy() returns, so listeners are attached to that object and not to the
        // caller's animation.
        pendingAnimation = animation.copy();
        applyAnimation(pendingAnimation);
    }

    protected void applyAnimation(@Nullable HLAnimation animation) {
        if (animation == null) {
            return;
        }
        HLAnimation.Type type = animation.getType();
        if (!supportsAnimation(type)) {
            return;
        }
        // Value-based animations get the subclass listener. Anything else is treated as an
        // HLAnimationSet and its children are walked, each checked again by type, so unsupported
        // children are skipped.
        if (animation.getValueBased()) {
            animation.addUpdateListener(createUpdateListener(type));
        } else {
            for (HLAnimation child : ((HLAnimationSet) animation).getChildren()) {
                applyAnimation(child);
            }
        }
    }

    public void startAnimation() {
        // A running animation is cancelled first, even when there is no new one to start.
        if (activeAnimation != null) {
            activeAnimation.getAnimator().cancel();
        }
        if (pendingAnimation != null && supportsAnimation(pendingAnimation.getType())) {
            prepareAnimation();
            // pendingAnimation is not cleared, so calling startAnimation again restarts the same
            // animation.
            activeAnimation = pendingAnimation;
            activeAnimation.getAnimator().start();
        }
    }

    public void pauseAnimation() {
        if (activeAnimation != null) {
            activeAnimation.getAnimator().pause();
        }
    }

    public void resumeAnimation() {
        if (activeAnimation != null) {
            activeAnimation.getAnimator().resume();
        }
    }

    public void cancelAnimation() {
        if (activeAnimation != null) {
            activeAnimation.getAnimator().cancel();
        }
    }

    public void endAnimation() {
        if (activeAnimation != null) {
            activeAnimation.getAnimator().end();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o != null && o.getClass() == getClass()) {
            // Requires the same runtime class and equal ids, so two wrappers of one type with one
            // id compare equal.
            return Objects.equals(((Overlay<?, ?>) o).getId(), getId());
        }

        return false;
    }
}
