/*
 * Feeds a list view with the text steps of one route, one string per row. Each row shows the step
 * text, an icon and a background colour chosen by content and position. Steps containing
 * "berhenti" get the arrow on yellow, the first step gets the start icon on light green, the last
 * gets the stop icon on light red, and the rest get the arrow on white. The three icons are
 * decoded once in the constructor and shared by all rows.
 */
package com.obvevan.transjakarta;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class RouteDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    Drawable startIcon;
    Drawable stopIcon;
    Drawable arrowIcon;

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater. Items
     * must be strings, because each row casts its item to text.
     */
    public RouteDetailAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.start);
        this.startIcon = new BitmapDrawable(bitmap);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop);
        this.stopIcon = new BitmapDrawable(bitmap);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow);
        this.arrowIcon = new BitmapDrawable(bitmap);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a null convertView means a fresh row is inflated, otherwise an old
        // row is refilled. That is why every branch below sets both the icon and the background,
        // so no style carries over from the row's earlier item.
        if (convertView == null) {
            final LayoutInflater layoutInflater
                    = ((Activity) context).getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.custom_result_detail_item, parent, false);
        }

        final TextView tvName
                = (TextView) convertView.findViewById(R.id.tvItemName);
        tvName.setText((CharSequence) this.items.get(position));

        final ImageView tvImage = (ImageView) convertView.findViewById(R.id.tvImage);

        String text = (String) this.items.get(position);
        // The keyword check comes before the position checks, so a first or last step containing
        // it still gets the yellow arrow style.
        if (text.contains("berhenti")) {
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.tbn_yellow));
            tvImage.setImageDrawable(this.arrowIcon);
        } else {
            // With a single item, position 0 is also the last position, and the start style wins
            // because it is tested first.
            if (position == 0) {
                tvImage.setImageDrawable(this.startIcon);
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.tbn_green_light));
            } else if (position == this.items.size() - 1) {
                tvImage.setImageDrawable(this.stopIcon);
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.tbn_red_light));
            } else {
                tvImage.setImageDrawable(this.arrowIcon);
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.tbn_white));
            }
        }

        return convertView;
    }
}
