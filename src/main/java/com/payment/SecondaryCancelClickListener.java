package com.payment;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the secondary retry dialog. It only closes the dialog: no switch and no
 * payment (the failure was reported before the dialog).
 */
class SecondaryCancelClickListener implements android.view.View.OnClickListener {

	private final AlertDialog dialog;

	SecondaryCancelClickListener(PayManager.RetryHandler handler, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only dismisses the dialog: the retry handler is not touched, so no switch and no new
		// payment follow.
		dialog.dismiss();
	}
}
