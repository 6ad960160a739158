/*
 * Wraps one Android Animator with a Type tag and two stored flags, autoStart and fillAfter, which
 * both default to true. Each factory method builds a ValueAnimator over a single named property
 * ("alpha", "degree", "scale" or "latlng"). Because the animator is given no target object,
 * callers read its values through update listeners. Duration and interpolator calls pass straight
 * through to the wrapped animator. copy and clone return a new wrapper that holds a cloned
 * animator, except for TYPE_SET, which gets a new empty AnimatorSet so the subclass can rebuild
 * its children.
 */
package com.cytavel.map.maps.model.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.cytavel.map.maps.animation.marker.LatLngEvaluator;
import com.cytavel.map.maps.model.LatLng;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class HLAnimation implements Cloneable {

    public enum Type{
        TYPE_ALPHA,
        TYPE_ROTATE,
        TYPE_SCALE,
        TYPE_TRANSLATE,
        TYPE_SET,
    }

    /**
     * Protected and non-final so that copy can swap in a separate animator on the cloned wrapper.
     * It is a ValueAnimator for every type except TYPE_SET.
     */
    protected Animator animator;
    /**
     * Fixed at construction: true for every type except TYPE_SET. It guards the ValueAnimator cast
     * in addUpdateListener.
     */
    private final boolean valueBased;
    private boolean autoStart = true;
    private boolean fillAfter = true;
    private final Type type;

    @Override
    @Nonnull
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, which catches the clone exception itself, so this method never throws
        // it in practice.
        return this.copy();
    }

    protected HLAnimation(@Nonnull Animator animator, @Nonnull Type type){
        Preconditions.checkNotNull(animator);
        Preconditions.checkNotNull(type);
        this.animator = animator;
        this.type = type;
        valueBased = type != Type.TYPE_SET;
    }

    public static HLAnimation createAlphaAnimation(float from, float to){
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", from, to);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(alpha);
        return new HLAnimation(animator, Type.TYPE_ALPHA);
    }

    public static HLAnimation createRotateAnimation(float from, float to) {
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("degree", from, to);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(rotation);
        return new HLAnimation(animator, Type.TYPE_ROTATE);
    }

    public static HLAnimation createScaleAnimation(@Nonnegative float from,
                                                   @Nonnegative float to) {
        PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", from, to);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(scale);
        return new HLAnimation(animator, Type.TYPE_SCALE);
    }

    public static HLAnimation createTranslateAnimation(@Nonnull LatLng from, @Nonnull LatLng to){
        Preconditions.checkNotNull(from);
        Preconditions.checkNotNull(to);
        // ofObject with LatLngEvaluator lets the animator produce intermediate LatLng values
        // between the two end points, rather than plain floats.
        PropertyValuesHolder translate = PropertyValuesHolder.ofObject("latlng", new
                LatLngEvaluator(), from, to);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(translate);
        return new HLAnimation(animator, Type.TYPE_TRANSLATE);
    }

    public void addListener(@Nullable Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void addUpdateListener(@Nullable ValueAnimator.AnimatorUpdateListener updateListener) {
        // Only a ValueAnimator supports update listeners. For a set the listener is dropped and
        // only an error is logged.
        if (getValueBased()) {
            ((ValueAnimator) animator).addUpdateListener(updateListener);
        } else {
            Log.e("HLMap", "Cannot set AnimatorUpdateListener for AnimatorSet.");
        }
    }

    public boolean getValueBased() {
        return valueBased;
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean getFillAfter() {
        return fillAfter;
    }

    public void setFillAfter(boolean fillAfter) {
        this.fillAfter = fillAfter;
    }

    public Type getType() {
        return type;
    }

    public Animator getAnimator() {
        return animator;
    }

    public void setDuration(long duration){
        animator.setDuration(duration);
    }

    public long getDuration() {
        return  animator.getDuration();
    }

    public void setInterpolator(TimeInterpolator value) {
        animator.setInterpolator(value);
    }

    public TimeInterpolator getInterpolator() {
        return animator.getInterpolator();
    }

    @Nonnull
    public HLAnimation copy() {
        try {
            HLAnimation copy = (HLAnimation) super.clone();
            // The set's AnimatorSet is not cloned. The copy starts with an empty AnimatorSet, and
            // HLAnimationSet.deepCopy re-adds copied children into it.
            if (type == Type.TYPE_SET) {
                copy.animator = new AnimatorSet();
            } else {
                // Gives the copy its own Animator instance, so the copy and the original can be
                // configured independently.
                copy.animator = animator.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here; the AssertionError
            // marks that branch as unreachable.
            throw new AssertionError();
        }
    }
}
