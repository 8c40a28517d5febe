/*
 * Filter for FilterableListAdapter that keeps the items whose lowercased text starts with the
 * lowercased constraint. It then hands the result list to the adapter.
 */
package com.obvevan.transjakarta;

import android.widget.Filter;

import java.util.ArrayList;

class ItemListFilter extends Filter {

	final FilterableListAdapter filterableListAdapter;

	ItemListFilter(FilterableListAdapter filterableListAdapter) {
		this.filterableListAdapter = filterableListAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		ArrayList<String> resultData = new ArrayList<String>();



		// An empty constraint is a prefix of every string, so every item matches. Lowercasing uses
		// the default locale.
		String prefix = constraint.toString().toLowerCase();

		for (int ii = 0; ii < filterableListAdapter.allItems.size(); ii++) {

			String data = (String) filterableListAdapter.allItems.get(ii);
			if (data.toLowerCase().startsWith(prefix)) {
				// Only the first copy of each match is kept, in allItems order. For example,
				// constraint "a" over Ab, ab, Ab, Cd yields Ab, ab.
				if (!resultData.contains(data))
					resultData.add(data);

			}
		}

		filterResults.count = resultData.size();
		filterResults.values = resultData;

		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {

		// The adapter's displayed list is replaced, and notifyDataSetChanged makes the ListView
		// redraw with the new count and rows.
		filterableListAdapter.filteredItems = (ArrayList) results.values;
		filterableListAdapter.notifyDataSetChanged();
	}
}
