/*
 * Click handler that passes the tap straight to the main activity's openMap.
 */
package com.obvevan.transjakarta;

import android.view.View;

class MainLocateClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainLocateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openMap();
	}
}
