/*
 * Runs 100 ms after HomeFragment.onActivityCreated posts it. It reveals the three service layouts
 * that onCreateView stored and slides them in from alternating sides.
 */
package com.melratro.smartriders.pickup;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melratro.smartriders.R;

class SlideAnimationRunnable implements Runnable {

	final HomeFragment fragment;
	
	SlideAnimationRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		//Loading the slide animations from res/anim
    	Animation slideLeftToRight = 
    			AnimationUtils.loadAnimation(
    				fragment.getActivity(), 
    				R.anim.slide_left_to_right);
    	Animation slideRightToLeft = 
    			AnimationUtils.loadAnimation(
        				fragment.getActivity(), 
        				R.anim.slide_right_to_left);
    	
    	// Visibility is set before the animations start so the layouts are drawn while they slide.
    	fragment.pickupDropLayout.setVisibility(View.VISIBLE);
    	fragment.sharingLayout.setVisibility(View.VISIBLE);
    	fragment.intercityLayout.setVisibility(View.VISIBLE);

    	// The same slideLeftToRight instance drives the first and third layouts, so they move in
    	// step while the middle one enters from the other side.
    	fragment.pickupDropLayout.startAnimation(slideLeftToRight);
    	fragment.sharingLayout.startAnimation(slideRightToLeft);
    	fragment.intercityLayout.startAnimation(slideLeftToRight);
	}
}
