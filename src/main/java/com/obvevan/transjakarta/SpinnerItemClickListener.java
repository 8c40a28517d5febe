/*
 * Handles a tap on a picker row: it reports the dialog's target code and the row's text to the
 * listener, then cancels the dialog.
 */
package com.obvevan.transjakarta;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

	final ItemSelectionListener itemSelectionListener;
	final SearchableSpinnerDialog searchableSpinnerDialog;

	SpinnerItemClickListener(SearchableSpinnerDialog searchableSpinnerDialog, ItemSelectionListener itemSelectionListener)
	{
		this.searchableSpinnerDialog = searchableSpinnerDialog;
		this.itemSelectionListener = itemSelectionListener;
	}

	@Override
	public void onItemClick(AdapterView<?> av1, View view, int pos, long iid){
		// The text comes from the adapter's filtered list, so pos refers to the row as currently
		// filtered, not the original list.
		itemSelectionListener.onItemSelected(searchableSpinnerDialog.selectedTarget,searchableSpinnerDialog.adapter.getItem(pos).toString() );
		searchableSpinnerDialog.dialog.cancel();

	}
}
