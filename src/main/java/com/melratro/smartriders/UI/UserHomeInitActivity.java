/*
 * Customer screen that reads a service type from its launching intent and shows the matching
 * booking fragment in the frame: pickup for 100007, sharing for 100008. Through its
 * DriverSelectionListener callbacks it opens DriverInfoWindowActivity, passing the chosen driver,
 * the locations, the seat count and its own service type as extras.
 */
package com.melratro.smartriders.UI;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Sharing.UserSharingFragment;
import com.melratro.smartriders.datamodels.AvailableDriver;
import com.melratro.smartriders.pickup.DriverSelectionListener;
import com.melratro.smartriders.pickup.PickupFragment;

public class UserHomeInitActivity extends AppCompatActivity implements
		DriverSelectionListener {

	/**
	 * Service type from the launching intent, -1 when absent; it is also forwarded to
	 * DriverInfoWindowActivity in onDriverSelected.
	 */
	private int serviceType;
	
	/**
	 * Replaces whatever fragment is in the frame; a type other than 100007 or 100008, including
	 * the -1 default, commits no transaction and leaves the frame as laid out.
	 */
	private void showServiceFragment(int serviceType)
	{
		Bundle bundle = new Bundle();
		// The fragment receives the same service type under SERVICE_TYPE.
		bundle.putInt("SERVICE_TYPE", serviceType);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft  = fm.beginTransaction();
		if(serviceType==100007)
		{
			PickupFragment fragment = new PickupFragment();
			fragment.setArguments(bundle);
			ft.replace(R.id.frame, fragment);
			ft.commit();
		}
		else if(serviceType==100008)
		{
			UserSharingFragment fragment = new UserSharingFragment();
			fragment.setArguments(bundle);
			ft.replace(R.id.frame, fragment);
			ft.commit();
		}
		
	}
	
	// hide keyboard
		public void hideKeyboard()
		{
			// With nothing focused there is no window token to hide the keyboard from, so the call
			// does nothing.
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
		
		@Override
		public void onDriverSelected(int flag, AvailableDriver driverInfo,
				String sourceLocation, String destinationLocation, int serviceType,
				int noOfSeats) {
			
			// Only flag 111 is handled; any other flag does nothing.
			switch(flag)
			{
				case 111:
					
					Intent intent = new Intent(UserHomeInitActivity.this, DriverInfoWindowActivity.class);
					intent.putExtra("AVAILABLE_DRIVER_INFO", driverInfo);
					intent.putExtra("SOURCE_LOCATION", sourceLocation);
					intent.putExtra("DESTINATION_LOCATION", destinationLocation);
					// Sends the activity's own serviceType field, not the serviceType argument of
					// this callback.
					intent.putExtra("SERVICE_TYPE", this.serviceType);
					intent.putExtra("NO_OF_SEATS", noOfSeats);
					startActivity(intent);
					break;
			}
		}
		
		@Override
		public void onDriverActionSelected(int action, String driverId) {

			switch (action) {
			case 111:
				// This path opens the info screen without any extras.
				Intent intent = new Intent(UserHomeInitActivity.this,
						DriverInfoWindowActivity.class);
				startActivity(intent);
				break;
			}

		}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_home_init);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.app_title));
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// get the service type of intent
		serviceType = getIntent().getIntExtra("SERVICE_TYPE", -1);
		
		// add fragment depending on the service type
			showServiceFragment(serviceType);
		
		hideKeyboard();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The up button finishes the activity, and the item is still handed to super.
		if(itemId==android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
