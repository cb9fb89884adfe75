/*
 * Routes drawer menu picks on HomeActivity. The tapped item's checked state is flipped and the
 * drawer closed, then the item id selects a screen to start, a fragment to show, a share sheet, or
 * a call back into the activity for home, ride history or logout. It returns true for every item,
 * including ids no case matches.
 */
package com.melratro.smartriders.UI;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.melratro.smartriders.BaseApplication;
import com.melratro.smartriders.R;
import com.melratro.smartriders.UI.Wallet.WalletMainActivity;
import com.melratro.smartriders.d.AppUtils;
import com.melratro.smartriders.pickup.InviteEarnScreen;

class HomeNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
  final HomeActivity activity;

  HomeNavigationListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onNavigationItemSelected(MenuItem item) {
    // Toggles rather than sets, so tapping an item that is already checked unchecks it.
    if (item.isChecked()) {
      item.setChecked(false);
    } else {
      item.setChecked(true);
    }
    activity.drawerLayout.closeDrawers();
    switch (item.getItemId()) {
      case R.id.menu_home: {
        // The home layout is rebuilt only while BaseApplication.isRunning is false; otherwise the
        // tap just closes the drawer.
        if (!BaseApplication.isRunning) activity.setupHomeForUserType();
      }
      break;
      case R.id.menu_profile: {
        activity.startActivity(new Intent(activity, ProfileActivity.class));
      }
      break;
      case R.id.menu_wallet: {
        activity.startActivity(new Intent(activity, WalletMainActivity.class));
      }
      break;
      case R.id.menu_rate_card: {
        activity.startActivity(new Intent(activity, RateCardActivity.class));
      }
      break;
      case R.id.menu_my_trip: {
        activity.openRideHistory();
      }
      break;
      case R.id.menu_about_us: {
        activity.startActivity(new Intent(activity, AboutActivity.class));
      }
      break;
      case R.id.menu_share_app: {
        // Shares a fixed promotional text through AppUtils.shareText.
        AppUtils.shareText(activity, "Hello..\n", "\"Smart Riders\" providing Opportunity for bike/car users to earn using App and conveniences for traveling users as well.\nYou must try this.\nVisit : http://site.example\nDownload app here : https://download.example/app");
      }
      break;
      case R.id.menu_invite_earn: {
        // Type 100002 gets the InviteEarnScreen fragment and 100003 gets a message; any other type
        // only closes the drawer.
        if (activity.userType == 100002) { // only for user
          InviteEarnScreen inviteEarnScreen = new InviteEarnScreen();
          activity.showFragment(inviteEarnScreen);
        } else if (activity.userType == 100003) {
          AppUtils.showMessage(activity, "Sorry !", "This service is not available for Driver.");
        }
      }
      break;
      case R.id.menu_logout: {
        activity.logout();
      }
      break;
    }
    return true;
  }
}
