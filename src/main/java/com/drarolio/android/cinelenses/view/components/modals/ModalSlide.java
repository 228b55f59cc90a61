/*
 * Full-screen colored overlay that adds itself to the given parent when built, starts hidden, and
 * slides in or out with animations. show and dimiss set the show flag first and then start the
 * matching animation. The listener reads that flag, making the view visible when an opening
 * animation starts and gone when a closing one ends, so the exit animation still plays visibly.
 * dimissWihoutAnimation instead removes the view from its parent.
 */
package com.drarolio.android.cinelenses.view.components.modals;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.drarolio.android.cinelenses.R;

public class ModalSlide extends RelativeLayout implements Animation.AnimationListener {
    private boolean show = false;
    protected ViewGroup parent;

    public ModalSlide(Context context, ViewGroup parent) {
        super(context);
        this.parent = parent;
        this.parent.addView(this);
        initRelativeLayout();
    }

    protected void initRelativeLayout() {
        setBackgroundResource(R.color.colorPrimary);
        // getLayoutParams is non-null here because the constructor has already added this view to
        // parent.
        getLayoutParams().height = LayoutParams.MATCH_PARENT;
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
        setVisibility(GONE);
    }

    public void show(){
        show = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.showmodal);
        animation.setAnimationListener(this);
        animation.setRepeatCount(0);
        startAnimation(animation);
    }

    public void dimiss(){
        show = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.closemodal);
        animation.setAnimationListener(this);
        animation.setRepeatCount(0);
        startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if(show)
            setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(!show)
            setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public boolean isShow() {
        return show;
    }

    public void dimissWihoutAnimation(){
        parent.removeView(this);
    }
}
