/*
 * Resolves the alert dialog's layout, plus its title, confirm and cancel view IDs, by resource
 * name through ResourceIds at runtime, looking them up again on each call.
 */
package com.payment.dialog;

import android.content.Context;

import com.android.util.res.ResourceIds;

public class AlertDialogResources {
	public static final class AlertDialogLayout {
		public static int getLayoutResId(Context context) {
			return ResourceIds.getInstance(context).getLayoutRes(
					"alert_dialog");
		}
	}

	/**
	 * Each name, spelled exactly as written here, is the key ResourceIds looks up.
	 */
	public static final class AlertDialogIds {
		public static int getTitleResId(Context context) {
			return ResourceIds.getInstance(context).getIdRes(
					"alert_dialog_title");
		}

		public static int getConfirmBtnResId(Context context) {
			return ResourceIds.getInstance(context).getIdRes(
					"alert_dialog_comfirm_btn");
		}

		public static int getCancelBtnResId(Context context) {
			return ResourceIds.getInstance(context).getIdRes(
					"alert_dialog_cancel_btn");
		}
	}
}
