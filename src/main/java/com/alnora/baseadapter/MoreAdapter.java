package com.alnora.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnora.cmacevents.R;
import com.alnora.getersetter.MoreDetail;

import java.util.ArrayList;

/**
 * Shows the name of each MoreDetail as a more_listview_row row.
 */
public class MoreAdapter extends BaseAdapter {
	private ArrayList<MoreDetail> itemDetailsArrayList;
	private LayoutInflater l_Inflater;

	public MoreAdapter(Context context, ArrayList<MoreDetail> results) {
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.more_listview_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.row_name)).setText(itemDetailsArrayList.get(position).getName());
		return convertView;
	}
}
