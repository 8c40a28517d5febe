/*
 * Opens a new searchable picker over the activity's halte names with target 1, which
 * SpinnerItemClickListener passes back with the chosen item.
 */
package com.obvevan.transjakarta;

import android.view.View;

class DestinationPickerClickListener implements View.OnClickListener {
	final MainActivity activity;

	DestinationPickerClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		new SearchableSpinnerDialog(activity.context, activity.listener, activity.haltesNames, 1, activity.screenWidth);
	}
}
