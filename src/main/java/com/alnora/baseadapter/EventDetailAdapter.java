/*
 * Binds EventDetail items into upcoming_listview_rows rows through RowAdapter. RowAdapter inflates
 * or reuses each row, then calls bindRow with that row's item.
 */
package com.alnora.baseadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.cmacevents.R;
import com.alnora.getersetter.EventDetail;

import java.util.ArrayList;

/**
 * Shows each EventDetail as an upcoming_listview_rows row: image, title, date and time.
 */
public class EventDetailAdapter extends RowAdapter<EventDetail> {

	public EventDetailAdapter(Context context, ArrayList<EventDetail> results) {
		super(context, results, R.layout.upcoming_listview_rows);
	}

	/**
	 * Sets all four views on every call, so a recycled row never keeps the previous item's image
	 * or text.
	 */
	@Override
	void bindRow(View row, EventDetail item) {
		((ImageView) row.findViewById(R.id.image_view)).setImageBitmap(item.getImage());
		((TextView) row.findViewById(R.id.header_tv)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.date_tv)).setText(item.getDate());
		((TextView) row.findViewById(R.id.time_tv)).setText(item.getTime());
	}
}
