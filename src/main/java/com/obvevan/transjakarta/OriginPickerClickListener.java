/*
 * Opens a new searchable picker over the activity's halte names with target 0, which tells its
 * choice apart from the destination picker's 1.
 */
package com.obvevan.transjakarta;

import android.view.View;

class OriginPickerClickListener implements View.OnClickListener {
	final MainActivity activity;

	OriginPickerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		new SearchableSpinnerDialog(activity.context,activity.listener,activity.haltesNames,0,activity.screenWidth);
	}
}
