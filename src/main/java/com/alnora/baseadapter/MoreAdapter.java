/*
 * Binds MoreDetail items into more_listview_row rows through RowAdapter and writes only the name.
 * The id is not shown.
 */
package com.alnora.baseadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnora.cmacevents.R;
import com.alnora.getersetter.MoreDetail;

import java.util.ArrayList;

/**
 * Shows the name of each MoreDetail as a more_listview_row row.
 */
public class MoreAdapter extends RowAdapter<MoreDetail> {

	public MoreAdapter(Context context, ArrayList<MoreDetail> results) {
		super(context, results, R.layout.more_listview_row);
	}

	/**
	 * Overwrites row_name on every call, because RowAdapter may pass in a recycled row.
	 */
	@Override
	void bindRow(View row, MoreDetail item) {
		((TextView) row.findViewById(R.id.row_name)).setText(item.getName());
	}
}
