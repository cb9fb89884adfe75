/*
 * Recharge Wallet button of the showError dialog, which opens WalletAddMoneyActivity. Unlike the
 * cash choice, nothing here sends the ride request again.
 */
package com.melratro.smartriders.pickup;

import android.content.DialogInterface;
import android.content.Intent;

import com.melratro.smartriders.UI.Wallet.WalletAddMoneyActivity;

class WalletRechargeListener implements
		DialogInterface.OnClickListener {

	final PickupFragment fragment;
	
	WalletRechargeListener(PickupFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent rechargeMoney = new Intent(fragment.getActivity(),
				WalletAddMoneyActivity.class);
		fragment.startActivity(rechargeMoney);
	}

}
