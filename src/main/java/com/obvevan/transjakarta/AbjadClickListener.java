/*
 * Handles a tap in the letter grid of the searchable picker. It hides the grid, shows the item
 * list again, and writes the chosen letter into the dialog's filter text field.
 */
package com.obvevan.transjakarta;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

class AbjadClickListener implements AdapterView.OnItemClickListener {

	final GridView gvAbjad;
	final ListView lvSpinnerSearchable;
	final SearchableSpinnerDialog searchableSpinnerDialog;

	AbjadClickListener(SearchableSpinnerDialog searchableSpinnerDialog, GridView gvAbjad, ListView lvSpinnerSearchable)
	{
		this.searchableSpinnerDialog = searchableSpinnerDialog;
		this.gvAbjad = gvAbjad;
		this.lvSpinnerSearchable = lvSpinnerSearchable;
	}


	@Override
	public void onItemClick(AdapterView<?> av1, View view, int pos, long l) {

		String abjadStr = searchableSpinnerDialog.abjadLetters[pos];

		gvAbjad.setVisibility(View.GONE);
		lvSpinnerSearchable.setVisibility(View.VISIBLE);

		// Index 0 is "ALL", which empties the filter text so the field is blank. Any other cell,
		// e.g. "B", puts that single letter in the field.
		if ( abjadStr.equals( searchableSpinnerDialog.abjadLetters[0] ) ) {
			searchableSpinnerDialog.filterEditText.setText("");
		}else
		searchableSpinnerDialog.filterEditText.setText(abjadStr);
	}

}
