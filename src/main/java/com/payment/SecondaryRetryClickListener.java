/*
 * Handles the confirm button of the secondary retry dialog by closing it, moving the secondary
 * side to the next SDK in its list and resending the last request.
 */
package com.payment;

import android.app.AlertDialog;
import android.view.View;

class SecondaryRetryClickListener implements android.view.View.OnClickListener {

	/**
	 * Used only for the context it holds.
	 */
	final PayManager.RetryHandler handler;
	private final AlertDialog dialog;

	SecondaryRetryClickListener(PayManager.RetryHandler handler, AlertDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The switch comes before pay, whose config reload can pick up the new default.
		PayManager.switchToNextSdk(PayManager.secondaryList, PayManager.secondarySdkType);
		PayManager.pay(handler.context, PayManager.currentInfo);
	}
}
