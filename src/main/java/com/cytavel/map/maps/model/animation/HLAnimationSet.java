/*
 * Groups child animations under one AnimatorSet that plays every added child together. Each child
 * is kept twice: in a list and as a playTogether entry. Copying is deep: the base copy supplies an
 * empty AnimatorSet, and deepCopy re-adds a copy of each child, which rebuilds the links.
 */
package com.cytavel.map.maps.model.animation;

import android.animation.AnimatorSet;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class HLAnimationSet extends HLAnimation {
    private ArrayList<HLAnimation> children = new ArrayList<>();

    public HLAnimationSet() {
        super(new AnimatorSet(), Type.TYPE_SET);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.deepCopy();
    }

    @Override
    public HLAnimation copy() {
        return deepCopy();
    }

    /**
     * Returns the live list. Only addAnimation also links a child into the AnimatorSet.
     */
    public ArrayList<HLAnimation> getChildren() {
        return this.children;
    }

    public HLAnimationSet deepCopy(){
        HLAnimationSet animationSet = (HLAnimationSet) super.copy();
        // Object.clone leaves the copy pointing at the original list, so a new list is needed
        // before children are re-added.
        animationSet.children = new ArrayList<>(children.size());
        for (HLAnimation animation : children){
            animationSet.addAnimation(animation.copy());
        }
        return animationSet;
    }

    public void addAnimation(@Nonnull HLAnimation animation){
        Preconditions.checkNotNull(animation);
        children.add(animation);
        ((AnimatorSet) getAnimator())
                .playTogether(animation.getAnimator());
    }

}
