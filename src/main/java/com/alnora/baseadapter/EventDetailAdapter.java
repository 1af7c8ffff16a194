package com.alnora.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.cmacevents.R;
import com.alnora.getersetter.EventDetail;

import java.util.ArrayList;

/**
 * Shows each EventDetail as an upcoming_listview_rows row: image, title, date and time.
 */
public class EventDetailAdapter extends BaseAdapter {
	private ArrayList<EventDetail> itemDetailsArrayList;
	private LayoutInflater l_Inflater;

	public EventDetailAdapter(Context context, ArrayList<EventDetail> results) {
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
			convertView = l_Inflater.inflate(R.layout.upcoming_listview_rows, parent, false);
		}
		EventDetail item = itemDetailsArrayList.get(position);
		((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(item.getImage());
		((TextView) convertView.findViewById(R.id.header_tv)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.date_tv)).setText(item.getDate());
		((TextView) convertView.findViewById(R.id.time_tv)).setText(item.getTime());
		return convertView;
	}
}
