package com.raldato.turbo.scene;

import android.content.Intent;

import com.payment.PayManager;

/**
 * Routes the activity results to the payment SDKs that started those activities.
 */
public class ResultDispatcher {

	/**
	 * Every result is forwarded, whatever its requestCode.
	 */
	public static void handle(int requestCode, int resultCode, Intent data) {
		PayManager.onActivityResult(requestCode, resultCode, data);
	}
}
