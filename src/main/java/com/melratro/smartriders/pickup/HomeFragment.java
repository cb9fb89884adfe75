/*
 * Home screen fragment with an auto-advancing image slider and three service buttons whose layouts
 * slide in shortly after the activity is created. The host activity must implement
 * DriverSelectionListener. Pickup and sharing clicks reach requestService through their listeners,
 * and requestService forwards the chosen type to that activity. The intercity button only shows a
 * coming-soon message.
 */
package com.melratro.smartriders.pickup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melratro.smartriders.R;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.util.HashMap;

public class HomeFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

	private SliderLayout slider;
	/**
	 * Set in onAttach to the host activity; requestService depends on it being set.
	 */
	DriverSelectionListener listener;

	ImageView pickupDropButton, sharingButton, intercityButton;
	/**
	 * Kept as fields so SlideAnimationRunnable can reveal and animate them after the delay.
	 */
	RelativeLayout pickupDropLayout, sharingLayout, intercityLayout;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		// A context that is not an Activity fails at this cast. An activity lacking
		// DriverSelectionListener gets a ClassCastException with no message.
		Activity activity = (Activity) context;
		if (!(activity instanceof DriverSelectionListener))
			throw new ClassCastException();

		listener = (DriverSelectionListener) activity;
	}
	
	private void setupSlider() {
		// HashMap iteration order is unspecified, so the four slides need not appear in the order
		// they are put.
		HashMap<String, String> url_maps = new HashMap<String, String>();
		url_maps.put("Example Transit Banner 1",
				"http://rides.example/slider/img/1920/1.jpg");
		url_maps.put("Example Transit Banner 2",
				"http://rides.example/slider/img/1920/2.jpg");
		url_maps.put("Example Transit Banner 3",
				"http://rides.example/slider/img/1920/3.jpg");
		url_maps.put("Example Transit Banner 4",
				"http://rides.example/slider/img/1920/4.jpg");

		for (String name : url_maps.keySet()) {
			TextSliderView textSliderView = new TextSliderView(getActivity());

			textSliderView.description(name).image(url_maps.get(name))
					.setScaleType(BaseSliderView.ScaleType.Fit)
					.setOnSliderClickListener(this);

			// Each slide's bundle stores its description under "extra", for use by slide-click
			// handling.
			textSliderView.bundle(new Bundle());
			textSliderView.getBundle().putString("extra", name);

			slider.addSlider(textSliderView);
		}

		slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
		slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		slider.setCustomAnimation(new DescriptionAnimation());
		slider.setDuration(4000);
		slider.addOnPageChangeListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login, container, false);

		pickupDropButton = (ImageView) v.findViewById(R.id.pickup_drop_btn);
		pickupDropButton.setOnClickListener(new RequestPickupDropClickListener(this));
		
		sharingButton = (ImageView) v.findViewById(R.id.sharing_btn);
		sharingButton.setOnClickListener(new RequestSharingClickListener(this));
		
		intercityButton= (ImageView) v.findViewById(R.id.intercity_btn);
		intercityButton.setOnClickListener(new ComingSoonClickListener(this));
		
		pickupDropLayout = (RelativeLayout) v.findViewById(R.id.pickup_drop_btn_layout);
		sharingLayout = (RelativeLayout) v.findViewById(R.id.sharing_btn_layout);
		intercityLayout = (RelativeLayout) v.findViewById(R.id.intercity_btn_layout);
		
		// Must be looked up before setupSlider runs, since setupSlider adds the slides to this
		// view.
		slider = (SliderLayout) v.findViewById(R.id.slider);
		//Setting up slider
		setupSlider();
		return v;
	}
	
	/**
	 * Passes requestType with an empty second argument. The click listeners pass 1111 or 2222.
	 */
	public void requestService(int requestType) {
		listener.onServiceChosen(requestType, "");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		//Scheduling Home buttons slide animation
		new Handler().postDelayed(
					new SlideAnimationRunnable(this), 
					100);
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onSliderClick(BaseSliderView slider) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int index) {
		Log.d("Slider Demo", "Page Changed: " + index);
	}	
	
}
