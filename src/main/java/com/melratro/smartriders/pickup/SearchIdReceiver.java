/*
 * Stores the "SEARCH_ID" extra and marks the search active, which RequestCountdownTimer reads to
 * choose its message. Then shows the countdown.
 */
package com.melratro.smartriders.pickup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SearchIdReceiver extends BroadcastReceiver {

		final PickupFragment owner;
	
		public SearchIdReceiver(PickupFragment owner) {
			super();
			this.owner = owner;
		}
		
		@Override
	    public void onReceive(Context context, Intent intent) {
			owner.searchId = intent.getStringExtra("SEARCH_ID");
			owner.searchActive = true;
			owner.showCountdown();
	    }
	}
