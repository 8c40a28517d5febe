/*
 * Flips the picker between its item list and its letter grid. The view being hidden is set to
 * GONE, so it takes no space.
 */
package com.obvevan.transjakarta;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

class ToggleAbjadClickListener implements View.OnClickListener {

	final ListView lvSpinnerSearchable;
	final SearchableSpinnerDialog searchableSpinnerDialog;
	final GridView gvAbjad;

	ToggleAbjadClickListener(SearchableSpinnerDialog searchableSpinnerDialog, ListView lvSpinnerSearchable, GridView gvAbjad)
	{
		this.searchableSpinnerDialog = searchableSpinnerDialog;
		this.lvSpinnerSearchable = lvSpinnerSearchable;
		this.gvAbjad = gvAbjad;
	}

	@Override
	public void onClick(View view) {
		// Any list state other than VISIBLE, such as INVISIBLE, counts as hidden, and the tap
		// brings the list back.
		if (lvSpinnerSearchable.getVisibility() == View.VISIBLE)
		{
			gvAbjad.setVisibility(View.VISIBLE);
			lvSpinnerSearchable.setVisibility(View.GONE);
		}
		else{
			gvAbjad.setVisibility(View.GONE);
			lvSpinnerSearchable.setVisibility(View.VISIBLE);
		}

	}
}
