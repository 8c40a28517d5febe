/*
 * Builds and shows, as soon as it is constructed, an AlertDialog for picking one string from a
 * list. A text field filters the list, a button swaps between the list and an A–Z letter grid, and
 * tapping a row reports it to an ItemSelectionListener and closes the dialog. The helper adapters
 * and listeners all receive this object and read its fields filterEditText, dialog, adapter,
 * abjadLetters and selectedTarget. Each field is therefore assigned before any user tap can reach
 * the code that reads it.
 */
package com.obvevan.transjakarta;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;

public class SearchableSpinnerDialog {

	EditText filterEditText;
	AlertDialog dialog;
	FilterableListAdapter adapter;

	/**
	 * The array has 27 entries: "ALL" at index 0, which clears the filter, then single letters A
	 * to Z. Its length sets the grid's cell count.
	 */
	String [] abjadLetters = new String [] { "ALL","A","B","C","D","E","F","G",
			"H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X", "Y", "Z" };

	/**
	 * This code is passed back unchanged with the selection; the picker listeners pass 0 or 1.
	 */
	int selectedTarget = 0;

	public SearchableSpinnerDialog(Context context, ItemSelectionListener itemSelectionListener, ArrayList allItems, int selectedTarget, int customWidth)
	{
		// selectedTarget is set before the dialog is shown so it is already in place when a row is
		// tapped.
		this.selectedTarget = selectedTarget;
		showSearchDialog(context, itemSelectionListener, allItems,customWidth);
	}


	public void showSearchDialog(final Context context, final ItemSelectionListener itemSelectionListener, ArrayList allItems, final int customWidth)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.ss_dialog_layout, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);



		adapter = new FilterableListAdapter(this, context, allItems );
		final ListView lvSpinnerSearchable = (ListView) view.findViewById(R.id.lvSpinnerSearchable);
		lvSpinnerSearchable.setAdapter(adapter);
		lvSpinnerSearchable.setOnItemClickListener(new SpinnerItemClickListener(this, itemSelectionListener));

		AbjadGridAdapter abjadAdapter = new AbjadGridAdapter(this, context);
		final GridView gvAbjad = (GridView) view.findViewById(R.id.gvAbjad);

		gvAbjad.setAdapter(abjadAdapter);

		gvAbjad.setOnItemClickListener(new AbjadClickListener(this, gvAbjad, lvSpinnerSearchable  ));

		Button btnToggleAbjad = (Button)view.findViewById(R.id.btnToggleAbjad);
		btnToggleAbjad.setOnClickListener(new ToggleAbjadClickListener(this, lvSpinnerSearchable, gvAbjad ));


		filterEditText = (EditText) view.findViewById(R.id.ssEtFilter);



		filterEditText.addTextChangedListener(new FilterTextWatcher(this));

		dialog = builder.create();
		dialog.show();


		// These settings are applied after show(). The width becomes customWidth pixels, the
		// current height is kept, and TOP gravity with a y of 80 places the dialog 80 pixels below
		// the top edge.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		dialog.getWindow().setLayout(customWidth, lp.height);

		lp.gravity = Gravity.TOP;
		lp.y  = 80;
		lp.width = customWidth;
		dialog.getWindow().setAttributes(lp);

	}

}
