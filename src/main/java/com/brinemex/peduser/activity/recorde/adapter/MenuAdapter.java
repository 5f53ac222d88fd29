/*
 * Feeds a fixed array of strings to a list, one text row per entry. The position serves as both
 * the item id and the array index.
 */
package com.brinemex.peduser.activity.recorde.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * One text row per menu item.
 */
public class MenuAdapter extends BaseAdapter {

    private final String[] items;

    public MenuAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string itself. A position outside the array throws.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The layout's root must be a TextView, because the row
        // is cast to one directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recorde_menu, parent, false);
        }
        ((TextView) convertView).setText(items[position]);
        return convertView;
    }
}
