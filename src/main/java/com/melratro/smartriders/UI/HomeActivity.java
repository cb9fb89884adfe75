/*
 * Main screen after login, driven by the USER_TYPE intent extra. onCreate starts driver tracking
 * for type 100003, sets up the toolbar and navigation drawer, fills the drawer header from
 * DataHelper's user, and chooses the home fragment. For type 100003 the fragment depends on the
 * driver's service type; for 100002 it is HomeFragment. All fragment changes go through
 * showFragment, which reuses back stack entries keyed by class name. Drawer selections, logout
 * results and the exit confirmation go to listener classes built with this activity.
 * onServiceChosen maps service ids to service types and opens UserHomeInitActivity.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Sharing.SharingDriverFragment;
import com.melratro.smartriders.api.RequestManager;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.d.PrefsHelper;
import com.melratro.smartriders.datamodels.AvailableDriver;
import com.melratro.smartriders.datamodels.DataHelper;
import com.melratro.smartriders.pickup.DriverSelectionListener;
import com.melratro.smartriders.pickup.HomeFragment;
import com.melratro.smartriders.pickup.PassengerHomeFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity extends AppCompatActivity implements DriverSelectionListener {
    private Toolbar toolbar;
    private NavigationView navigationView;
    DrawerLayout drawerLayout;
    int userType;

    /**
     * The fragment's class name is both the back stack name and the lookup key, so each class has
     * at most one entry. popBackStackImmediate with flag 0 pops every state above the named one
     * and leaves that one showing. Example: calling showFragment(new HomeFragment()) twice first
     * adds an entry, then finds it and drops the second instance unused.
     */
    void showFragment(Fragment fragment) {
        String fragmentTag = fragment.getClass().getName();
        boolean fragmentPopped = getSupportFragmentManager().popBackStackImmediate(fragmentTag, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame, fragment);
            // Adding under the same tag is what lets a later call find this entry.
            ft.addToBackStack(fragmentTag);
            ft.commit();
        }
    }

    final void openRideHistory() {
        Intent rideListIntent = new Intent(HomeActivity.this, RideHistoryListActivity.class);
        // Only 100003 is passed on unchanged; every other value, including 0 from a missing extra,
        // becomes 100002.
        if (userType == 100003) {
            rideListIntent.putExtra("USER_TYPE", 100003);
        } else {
            rideListIntent.putExtra("USER_TYPE", 100002);
        }
        startActivity(rideListIntent);
    }

    private void populateNavHeader() {
        // inflateHeaderView adds a new header on every call, so this method runs once, from
        // onCreate.
        View v = navigationView.inflateHeaderView(R.layout.header);
        TextView userNameTV = (TextView) v.findViewById(R.id.username_nav_header);
        TextView emailTV = (TextView) v.findViewById(R.id.email_nav_header);
        TextView versionTv = (TextView) v.findViewById(R.id.version_nav_header);
        CircleImageView profileImageView = (CircleImageView) v.findViewById(R.id.profile_image);

        PrefsHelper prefsHelper = new PrefsHelper(this.getApplicationContext());

        userNameTV.setText(DataHelper.getInstance(this).getUser().getName());

        emailTV.setText(DataHelper.getInstance(this).getUser().getEmail());
        versionTv.setText("v 1.3.0");
        // The placeholder is set first, so it stays when the avatar URL is empty and shows while
        // Picasso loads.
        profileImageView.setImageResource(R.drawable.man_placeholder);
        if (!TextUtils.isEmpty(DataHelper.getInstance(this).getUser().getAvatarUrl()))
            Picasso.with(this).load(DataHelper.getInstance(this).getUser().getAvatarUrl()).into(profileImageView);
    }

    final void setupHomeForUserType() {
        if (userType == 100003) {
            // The service type string is compared, ignoring case, with the decimal text of 100007,
            // 100008 and 100009; a value matching none of them shows no fragment.
            if (DataHelper.getInstance(this).getUser().getDriver().getServiceType().equalsIgnoreCase(String.valueOf(100007))) {
                PassengerHomeFragment passengerHomeFragment = new PassengerHomeFragment();
                showFragment(passengerHomeFragment);

                if (DataHelper.getInstance(this).getUser().getDriver().isAvailable()) {
                    ((BaseApplication) getApplication()).startDriverTracking();
                }
            } else if (DataHelper.getInstance(this).getUser().getDriver().getServiceType().equalsIgnoreCase(String.valueOf(100008))) {
                showFragment(new SharingDriverFragment());
            } else if (DataHelper.getInstance(this).getUser().getDriver().getServiceType().equalsIgnoreCase(String.valueOf(100009))) {

            }
            // Set for every 100003 user, whatever the service type.
            BaseApplication.isRunning = true;


            //hide the invite option from the drawer for drivers.
            Menu menu = navigationView.getMenu();
            // Goes through every top-level menu item and hides only menu_invite_earn.
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == R.id.menu_invite_earn) {
                    menu.getItem(i).setVisible(false);
                }
            }


        } else if (userType == 100002) {
            HomeFragment fragment = new HomeFragment();
            showFragment(fragment);
        }
    }

    public void logout() {
        final SweetAlertDialog progressDialog = AppUtils.showProgressDialog(this, "Logging out...");
        // The progress dialog goes to both the success and the error listener.
        LogoutRequest logoutRequest = new LogoutRequest(this, Request.Method.POST, "http://service.example/services/account.asmx/logout", new HomeLogoutSuccessListener(this, progressDialog), new HomeErrorListener(this, progressDialog));
        // If the request is not sent, the dialog is closed here.
        if (!RequestManager.getInstance().sendRequest(logoutRequest, this)) {
            progressDialog.dismiss();
        }
    }

    public void openUserHomeInit(int serviceType) {
        Intent userHomeIntent = new Intent(HomeActivity.this, UserHomeInitActivity.class);
        // The chosen type travels as the SERVICE_TYPE extra.
        userHomeIntent.putExtra("SERVICE_TYPE", serviceType);
        startActivity(userHomeIntent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // Defaults to 0 when the extra is missing, which matches neither branch below.
        userType = getIntent().getIntExtra("USER_TYPE", 0);
        DataHelper.getInstance(this.getApplicationContext()).getUser();
        if (userType == 100002) {
        } else if (userType == 100003) {
            ((BaseApplication)getApplication()).startDriverTracking();

        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // navigationView must be assigned before populateNavHeader and setupHomeForUserType, which
        // use its header and menu.
        navigationView.setNavigationItemSelectedListener(new HomeNavigationListener(this));
        navigationView.setVerticalScrollBarEnabled(false);
        populateNavHeader();
        setupHomeForUserType();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        // The toggle is registered as the drawer listener; syncState then makes the toolbar icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new NavigationDrawerToggle(this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        // open and close drawer when navigation icon is clicked
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the toolbar shows no option items.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; "Yes" goes to HomeExitClickListener, and "No"
        // has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Close App")
                .setMessage("Are you sure you want to close the Application ?")
                .setPositiveButton("Yes", new HomeExitClickListener(this))
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // action_settings is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServiceChosen(int serviceId, String serviceName) {
        // Ids 1111, 2222 and 3333 map to 100007, 100008 and 100009; any other id is ignored.
        switch (serviceId) {
            case 1111:
                openUserHomeInit(100007);
                break;
            case 2222:
                openUserHomeInit(100008);
                break;
            case 3333:
                openUserHomeInit(100009);
                break;
        }
    }


    /**
     * Left empty; this screen takes no action on driver details.
     */
    @Override
    public void onDriverDetailsReceived(int rideType, AvailableDriver bookedDriver, String paymentMode, String serviceType, int noOfSeats, int estimatedCost) {

    }
}
