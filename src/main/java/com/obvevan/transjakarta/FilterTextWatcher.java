/*
 * Passes every edit of a search field to the filter of a dialog's list adapter, so the list
 * narrows as the user types. Its adapter must exist before the first keystroke.
 */
package com.obvevan.transjakarta;

import android.text.Editable;
import android.text.TextWatcher;

class FilterTextWatcher implements TextWatcher {

	final SearchableSpinnerDialog searchableSpinnerDialog;

	FilterTextWatcher(SearchableSpinnerDialog searchableSpinnerDialog) {
		this.searchableSpinnerDialog = searchableSpinnerDialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every change reapplies the filter to the whole list.
		searchableSpinnerDialog.adapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
