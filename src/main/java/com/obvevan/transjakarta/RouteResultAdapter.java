/*
 * Feeds a list view with found routes, one Route per row, showing each route's name and the
 * description it builds. A row is inflated from the result-item layout only when no recycled view
 * is passed in; otherwise the old row is refilled.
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
import android.widget.TextView;

import java.util.ArrayList;

public class RouteResultAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    Drawable startIcon;
    Drawable stopIcon;
    Drawable arrowIcon;

    /**
     * The context must be an Activity, since getView casts it to get the inflater. Items must be
     * Route objects, because each row casts its item to Route.
     */
    public RouteResultAdapter(Context context, ArrayList items) {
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
        // All rows share id 0, so ids cannot identify a route.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater layoutInflater
                    = ((Activity) context).getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.custom_result_item, parent, false);
        }

        TextView tvName
                = (TextView) convertView.findViewById(R.id.tvItemName);
        // Both texts are read from the current item on every call, so a recycled row never keeps
        // text from the item it showed before.
        tvName.setText(((Route) this.items.get(position)).getName());

        TextView tvInfo
                = (TextView) convertView.findViewById(R.id.textViewInfo);
        tvInfo.setText(((Route) this.items.get(position)).describeRoute());

        return convertView;
    }
}
