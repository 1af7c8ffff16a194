/*
 * Base for list adapters that show each item of one ArrayList as one row layout. Subclasses pass
 * the layout id and implement bindRow. getView inflates a row only when the ListView has none to
 * recycle.
 */
package com.alnora.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Shows each item of a list as one row of the given layout; bindRow fills the row's views.
 */
abstract class RowAdapter<T> extends BaseAdapter {
	private ArrayList<T> itemDetailsArrayList;
	private LayoutInflater inflater;
	private int rowLayout;

	RowAdapter(Context context, ArrayList<T> results, int rowLayout) {
		// The caller's list is kept by reference, so count and items follow later changes to it.
		itemDetailsArrayList = results;
		inflater = LayoutInflater.from(context);
		this.rowLayout = rowLayout;
	}

	abstract void bindRow(View row, T item);

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the returned row itself.
			convertView = inflater.inflate(rowLayout, parent, false);
		}
		bindRow(convertView, itemDetailsArrayList.get(position));
		return convertView;
	}
}
