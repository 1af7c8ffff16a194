/*
 * Lists two fixed entries, FAQ and CONCESSIONS, and opens the matching web-view fragment when one
 * is tapped. The detail fragment replaces this one in the activity's R.id.floatingmenu container
 * and is added to the back stack, so Back returns to the list. Detail fragments are created once
 * and reused. MainActivity.loadMore reads the package-private concessionFragment and faqFragment
 * fields to tell whether a detail screen is showing and to pick its transition.
 */
package com.alnora.cmacevents;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnora.baseadapter.MoreAdapter;
import com.alnora.getersetter.MoreDetail;
import com.alnora.webview.ConcessionWebView;
import com.alnora.webview.FaqWebView;

import java.util.ArrayList;

public class MoreFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView listView;

	ArrayList<MoreDetail> moreDetail;
	ConcessionWebView concessionFragment;
	FaqWebView faqFragment;
	AlertDialog alertDialog;

	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	static final String MORE_FRAGMENT = "MORE_FRAGMENT";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.more, container, false);

		listView = (ListView) view.findViewById(R.id.listview_more);
		listView.setOnItemClickListener(this);

		// The list is rebuilt each time the view is created.
		moreDetail = GetSearchResults();
		listView.setAdapter(new MoreAdapter(getActivity(), moreDetail));

		return view;
	}

	private ArrayList<MoreDetail> GetSearchResults() {

		MoreDetail item_details;

		String[] name ={"FAQ", "CONCESSIONS"};
		int[] id = {  1, 2 };
		ArrayList<MoreDetail> results = new ArrayList<MoreDetail>();
		// The bound 2 must match the lengths of both name and id, or the loop throws or drops
		// entries.
		for (int i = 0; i < 2; i++) {

			item_details = new MoreDetail();

			item_details.setName(name[i]);
			item_details.setId(id[i]);

			results.add(item_details);
		}

		return results;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MoreDetail obj_itemDetails;
		// The row's MoreDetail is found by position. Its id, not the position, decides which
		// screen opens. Ids other than 1 and 2 do nothing.
		obj_itemDetails = (MoreDetail) listView.getItemAtPosition(position);

		if (obj_itemDetails.getId() == 1) {

			loadFaqFragment();

		} else if (obj_itemDetails.getId() == 2) {

			loadConcessionFragment();

		}
	}
	
	
	public void loadFaqFragment(){
			
		if (faqFragment == null) {

			faqFragment = new FaqWebView();

			Log.i("FaqWebView", "Created New View.");

		}

		// This is the activity's manager, so the replace targets the activity's container and
		// swaps out this list fragment itself.
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		// The order is enter, exit, pop-enter, pop-exit, so going back plays the back_in and
		// back_out pair.
		fragmentTransaction.setCustomAnimations(R.anim.right_to_left, R.anim.left_to_right, R.anim.back_in, R.anim.back_out);
		fragmentTransaction
				.replace(R.id.floatingmenu, faqFragment);
		// The back-stack entry is what MainActivity.onToggle clears when the user switches tabs.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
	}
	
	
	public void loadConcessionFragment(){
		if (concessionFragment == null) {

			concessionFragment = new ConcessionWebView();

			Log.i("ConcessionFragment", "Created New View.");

		}

		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.setCustomAnimations(R.anim.right_to_left, R.anim.left_to_right, R.anim.back_in, R.anim.back_out);
		fragmentTransaction
				.replace(R.id.floatingmenu, concessionFragment);
		
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

}
