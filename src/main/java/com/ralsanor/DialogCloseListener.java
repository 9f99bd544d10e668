/*
 * Base for cancel buttons: a click dismisses the dialog it belongs to.
 */
package com.ralsanor;

import android.content.DialogInterface;

abstract class DialogCloseListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
