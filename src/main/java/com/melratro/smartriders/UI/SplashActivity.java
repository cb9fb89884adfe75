/*
 * Launch screen: it asks the backend for the current app version, and once GPS is on it decides
 * where the user goes. The choices are a server check of an unfinished ride or sharing trip, the
 * home screen, the login screen, or the sign-up form left incomplete. Every backend call follows
 * one pattern: build a request with a response listener and an error listener, send it through
 * RequestManager, and show a connection-error dialog with an exit listener when sending fails.
 * When a recovery check is started, routeToNextScreen opens no screen and does not finish the
 * activity.
 */
package com.melratro.smartriders.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Registration.PersonalDetailsFormScreen;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppConstants;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.LocationProvider;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.datamodels.DriverAcceptedRideNotificationData;
import com.melratro.smartriders.datamodels.DriverRideRequestNotificationData;
import com.melratro.smartriders.datamodels.SharingPickupCustomerList;
import com.melratro.smartriders.datamodels.User;
import com.melratro.smartriders.recovery.DriverAcceptedRideRecovery;
import com.melratro.smartriders.recovery.DriverRideRequestRecovery;
import com.melratro.smartriders.recovery.SignupRecovery;

import java.util.regex.Pattern;

public class SplashActivity extends Activity {
	boolean flag=true;
	/**
	 * Filled in onCreate from getVersionCode; stays -1 when the version name cannot be turned into
	 * a number.
	 */
	int versionCode = -1;
	

	/**
	 * Walks the view tree depth first, detaching each background drawable's callback and then
	 * emptying every container, so the views stop holding each other once the activity is
	 * destroyed.
	 */
	private void releaseViewTree(View rootView)
    {
                    Drawable background = rootView.getBackground();
                    if(background != null)
                    {
                            background.setCallback(null);
                    }

                    // AdapterView is skipped because its removeAllViews throws
                    // UnsupportedOperationException; its children belong to its adapter.
                    if(rootView instanceof ViewGroup && !(rootView instanceof AdapterView))
                    {
                            // Children are removed only after this loop ends, so the indices stay
                            // valid while recursing.
                            for(int i = 0; i < ((ViewGroup)rootView).getChildCount(); i++)
                            {
                                    releaseViewTree(((ViewGroup)rootView).getChildAt(i));
                            }
                            ((ViewGroup)rootView).removeAllViews();
                    }
    } 
	
	/**
	 * Posts to the version endpoint; the outcome is handled by AppVersionListener or
	 * HttpErrorListener.
	 */
	private void checkAppVersion()
	{
		SplashStringRequest updateRequest = new SplashStringRequest(
				SplashActivity.this,Request.Method.POST,
				"http://backend.example/services/account.asmx/getandroidapplicationversion",
				new AppVersionListener(SplashActivity.this), new HttpErrorListener(SplashActivity.this));
		// sendRequestSilently returns false when the request is not sent; the user then gets a
		// yes/no dialog whose yes button goes to ExitAppConfirmListener and whose no button has no
		// listener.
		if(!RequestManager.getInstance().sendRequestSilently(updateRequest, this))
		{
			AppUtils.showYesNoDialog(this, "Connection Error", "No network available \n Please check your internet connection", new ExitAppConfirmListener(SplashActivity.this), null);
		}
	}
	
	
	private void checkSharingDriverStatus()
	{
		// The progress dialog is shown before the request goes out and is handed to both the
		// status listener and the error listener, because the response arrives later.
		SweetAlertDialog alertDialog = AppUtils.showProgressDialog(SplashActivity.this,
				"Wait a moment. Checking for recovery");
					DriverParamsRequest rideRequest = new DriverParamsRequest(
							SplashActivity.this,
							Request.Method.POST,
							"http://backend.example/services/sharing.asmx/getsharingdriverstatus",
							new CustomerStatusListener(SplashActivity.this,
									alertDialog),
							new RecoveryHttpErrorListener(SplashActivity.this,
									alertDialog));
			if (!RequestManager.getInstance().sendRequestSilently(rideRequest, this)) {
				AppUtils.showYesNoDialog(SplashActivity.this,
						"Connection Error",
						"No network available \n Please check your internet connection",
						new ExitAppDialogListener(SplashActivity.this), null);
			}
	}
	
	private static int SPLASH_DELAY_MILLIS = 3000;
	
	
	/**
	 * Picks the next screen from the stored user and any saved ride state; it can run again, for
	 * example when onActivityResult gets request code 1111.
	 */
	public void routeToNextScreen()
	{
		// check for gps
				LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		        // Without GPS only the dialog is shown; routing resumes only when this method runs
		        // again.
		        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		        {	
		        	AppUtils.showGpsDialog(SplashActivity.this, new SplashNoOpClickListener(SplashActivity.this), new SplashBackFinishListener(SplashActivity.this));
		     		return;
		        }
		else
		{
		    // With no stored user, the choice is between login and resuming sign-up.
		    User user = DataHelper.getInstance(getApplicationContext()).getUser();
			if(user!=null)
			{
				boolean recoverActivity = false;
				// Type 100003 takes the driver branch and 100002 the customer branch; any other
				// type goes straight to HomeActivity.
				if(user.getType()==100003)
				{
					// The service type is a string here, compared with 100008 as text; a sharing
					// driver is checked with the server only while at least one picked customer is
					// recorded, otherwise HomeActivity opens.
					if(user.getDriver().getServiceType().equalsIgnoreCase(String.valueOf(100008)))
					{
						if(SharingPickupCustomerList.getInstance(SplashActivity.this).getPickedCustomerCount() > 0)
						{
							checkSharingDriverStatus();
							recoverActivity = true;
						}
					}
					else
					{
						// State is loaded before its status and notification are read; recovery
						// needs a status of accepted or started plus a saved notification, else
						// the driver goes home.
						DriverRideRequestRecovery.getInstance(SplashActivity.this).loadState();
						int status = DriverRideRequestRecovery.getInstance(SplashActivity.this).getStatus();
				
						if(status==AppConstants.codeRideAccepted
								|| status==AppConstants.codeRideStarted)
						{
							DriverRideRequestNotificationData notification = DriverRideRequestRecovery.getInstance(SplashActivity.this).getNotification();
							if(notification!=null)
							{
								checkDriverRideRecovery(notification);
								recoverActivity = true;
							}
						}
					}
				}
				// check for 	driver accepted data (customer)
				else if(user.getType()==100002)
				{
					// Same rule for customers, using the saved record of the driver who accepted
					// their ride.
					DriverAcceptedRideRecovery.getInstance(SplashActivity.this).loadState();
					int status = DriverAcceptedRideRecovery.getInstance(SplashActivity.this).getStatus();
					if(status==AppConstants.codeRideAccepted
							|| status==AppConstants.codeRideStarted)
					{
						DriverAcceptedRideNotificationData notification = DriverAcceptedRideRecovery.getInstance(SplashActivity.this).getNotification();
						if(notification!=null)
						{
							checkCustomerRideRecovery(notification);
							recoverActivity = true;
						}
					}
				}
				
				// Only here, with no recovery check running, does the splash open a screen and
				// finish for a stored user.
				if(!recoverActivity)
				{
					Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
					intent.putExtra("USER_TYPE", user.getType());
					startActivity(intent);
					finish();
				}
			}
			else
			{
				// An empty registered id sends the user to login; any other id reopens the
				// personal details form for that id in the sign-up flow, and both paths finish the
				// splash.
				if(SignupRecovery.getRegisteredUserId(this).equalsIgnoreCase(""))
				{
					Intent intent = new Intent(SplashActivity.this, LoginScreen.class);
					startActivity(intent);
				}else
				{
					String userid = SignupRecovery.getRegisteredUserId(this);
					Intent intent = new Intent(SplashActivity.this, PersonalDetailsFormScreen.class);					
					intent.putExtra("USER_ID", userid);
					intent.putExtra("FLOW_TYPE", "SIGN_UP_FLOW");
					startActivity(intent);
                }
				finish();
				
			}
		}
	}
	
	/**
	 * Asks the server for the customer's current ride status, sending the saved notification with
	 * the request; the progress dialog goes to both listeners.
	 */
	public void checkCustomerRideRecovery(DriverAcceptedRideNotificationData notification)
	{
		SweetAlertDialog alertDialog = AppUtils.showProgressDialog(SplashActivity.this,
				"Checking for recovery");
		// Generate a ride checking request
			
					AcceptedRideRequest rideRequest = new AcceptedRideRequest(
							SplashActivity.this,
							Request.Method.POST,
							"http://backend.example/services/location.asmx/customercurrentstatus",
							new RideRecoveryResponseListener(SplashActivity.this,
									alertDialog),
							new RideRecoveryErrorListener(SplashActivity.this,
									alertDialog), notification);
			if (!RequestManager.getInstance().sendRequestSilently(rideRequest, SplashActivity.this)) {
				AppUtils.showYesNoDialog(SplashActivity.this,
						"Connection Error",
						"No network available \n Please check your internet connection",
						new SplashExitClickListener(SplashActivity.this), null);
			}
	}
	
	// check current driver status
			public void checkDriverRideRecovery(DriverRideRequestNotificationData notification)
			{
				// Driver counterpart of checkCustomerRideRecovery, posting the saved ride request
				// notification to the driver status endpoint.
				SweetAlertDialog alertDialog = AppUtils.showProgressDialog(SplashActivity.this,
						"Checking for recovery");
				// Generate a ride checking request
					
							DriverRideRequest rideRequest = new DriverRideRequest(
									SplashActivity.this,
									Request.Method.POST,
									"http://backend.example/services/location.asmx/drivercurrentstatus",
									new RecoveryStatusResponseListener(SplashActivity.this,
											alertDialog),
									new SplashRecoveryErrorListener(SplashActivity.this,
											alertDialog), notification);
					if (!RequestManager.getInstance().sendRequestSilently(rideRequest, SplashActivity.this)) {
						AppUtils.showYesNoDialog(SplashActivity.this,
								"Connection Error",
								"No network available \n Please check your internet connection",
								new ExitAppClickListener(SplashActivity.this), null);
					}
			}
	
	/**
	 * Derives a number from the version name by deleting every dot, so 1.2.3 becomes 123; any
	 * failure, such as a name containing letters, leaves -1.
	 */
	public int getVersionCode()
	{
		int version = -1;
		try
		{
		 PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		 String versionName = pInfo.versionName;
		
		 
		 // Pattern.quote is needed because replaceAll takes a regex in which a bare dot matches
		 // any character, which would erase the whole name.
		 version = Integer.parseInt(versionName.replaceAll(Pattern.quote("."), ""));
		}
		catch(Exception e)
		{
			
		}
		
		 return version;
	}

	/**
	 * Offers only an Update button, handled by OutdatedAppUpdateListener.
	 */
	public void showOutdatedDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
		builder.setMessage("Application is outdated please update your application");
		builder.setTitle("Error");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("Update", new OutdatedAppUpdateListener(SplashActivity.this));
		builder.show();
	}

	/**
	 * Same GPS gate as routeToNextScreen but with its own dialog listeners; when GPS is on,
	 * routeToNextScreen checks it once more before routing.
	 */
	public void checkGpsAndContinue()
	{
		// check for gps
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {	
        	AppUtils.showGpsDialog(SplashActivity.this, new NoOpDialogListener(SplashActivity.this), new SplashFinishListener(SplashActivity.this));
     		return;
        }
		else
		{		
			routeToNextScreen();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1111 reruns routing whatever the result code, so the GPS check is repeated
		// on return.
		if(requestCode==1111)
		{
			routeToNextScreen();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		versionCode = getVersionCode();
		// initialise location provider
		LocationProvider.getInstance(this);
		
		checkAppVersion();	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returns true without adding any items, so the options menu stays empty.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Runs after super.onDestroy and releases the tree rooted at mainLayout.
		releaseViewTree(findViewById(R.id.mainLayout));
		System.gc();
	}
	@Override
	protected void onResume() {
	
		super.onResume();
		
	}
}
