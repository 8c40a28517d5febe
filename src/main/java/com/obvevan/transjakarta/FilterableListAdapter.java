/*
 * List adapter for the searchable picker that shows the current filtered subset of strings and
 * filters them through ItemListFilter. allItems keeps the full starting set, while filteredItems
 * is what the list displays and is swapped out after each filter run.
 */
package com.obvevan.transjakarta;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

public class FilterableListAdapter extends BaseAdapter implements Filterable {

	final SearchableSpinnerDialog searchableSpinnerDialog;
	private Context context;
	/**
	 * This starts as the very list the caller passed in, not a copy. publishResults later replaces
	 * it with the filter's fresh list.
	 */
	ArrayList filteredItems;
	/**
	 * This snapshot is taken at construction, so every filter pass starts from the full set. Later
	 * changes to the caller's list are not seen here.
	 */
	ArrayList allItems;

	public FilterableListAdapter(SearchableSpinnerDialog searchableSpinnerDialog, Context context, ArrayList values) {
		super();
		this.searchableSpinnerDialog = searchableSpinnerDialog;
		this.context = context;
		this.filteredItems = values;
		allItems = new ArrayList(filteredItems);
	}

	@Override
	public int getCount() {
		return filteredItems.size();
	}


    @Override
    public Filter getFilter() {
        // A new ItemListFilter is returned on each call; it keeps no state beyond the adapter
        // reference.
        return new ItemListFilter(this);
    }

	@Override
	public Object getItem(int pos) {
		return filteredItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			// The context must be an Activity for this cast to succeed. Each row then shows the
			// string at pos in the filtered list.
			LayoutInflater inflator = ((Activity) context).getLayoutInflater();
			view = inflator.inflate(R.layout.custom_spinner_item, parent, false);
			

		} else {
			view = convertView;

		}

		((TextView) view.findViewById(R.id.tvItemName)).setText((CharSequence) filteredItems.get(pos));

		return view;
	}


}
