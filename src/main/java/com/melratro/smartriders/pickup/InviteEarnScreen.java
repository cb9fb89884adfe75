package com.melratro.smartriders.pickup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melratro.smartriders.R;

/**
 * Invite and earn screen of a customer, opened from the drawer.
 */
public class InviteEarnScreen extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_invite_earn, container, false);
	}
}
