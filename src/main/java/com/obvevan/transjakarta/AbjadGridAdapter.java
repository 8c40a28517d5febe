/*
 * Supplies the letter grid of the searchable picker. It makes one cell per entry of the dialog's
 * abjadLetters array, each a centred TextView on a blue background.
 */
package com.obvevan.transjakarta;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class AbjadGridAdapter extends BaseAdapter {

    final SearchableSpinnerDialog searchableSpinnerDialog;

    private Context context;


    public AbjadGridAdapter(SearchableSpinnerDialog searchableSpinnerDialog, Context context) {
        super();
        this.searchableSpinnerDialog = searchableSpinnerDialog;
        this.context = context;

    }

    @Override
    public int getCount() {
        return searchableSpinnerDialog.abjadLetters.length;
    }

    /**
     * Letters are never fetched through the adapter: AbjadClickListener reads them by position
     * straight from abjadLetters, so null here and id 0 below go unused by the shown code.
     */
    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        TextView abjadLetterView = null;

        // A new cell is built in code at 100 by 100 pixels with its colour and padding set once. A
        // recycled cell keeps that styling and only gets its text replaced, which relies on every
        // convertView being a TextView made here.
        if (convertView == null) {
            abjadLetterView = new TextView(context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(100, 100);
            abjadLetterView.setLayoutParams(lp);
            abjadLetterView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            abjadLetterView.setBackgroundColor(context.getResources().getColor(R.color.tbn_blue_strong2));
            abjadLetterView.setPadding(1, 1, 1, 1);
        } else abjadLetterView = (TextView) convertView;

        abjadLetterView.setText(searchableSpinnerDialog.abjadLetters[pos]);

        return abjadLetterView;
    }


}
