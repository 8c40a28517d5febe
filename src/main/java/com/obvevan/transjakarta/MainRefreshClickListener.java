/*
 * Click handler that redisplays the main page by calling the activity's showMainPage.
 */
package com.obvevan.transjakarta;

import android.view.View;

class MainRefreshClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainRefreshClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showMainPage();
	}
}
