/*
 * Holds one event as read from the site: its node fields, plus a nested PerEventDataDetail with
 * the detail values. writeToParcel writes the five strings and then the nested object. The private
 * Parcel constructor reads them back in that same order, so the two must always change together.
 */
package com.alnora.getersetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the venue's event list, with the details read from its own node. Parcelable, so
 * MainActivity keeps the list across recreation.
 */
public class AllEventDetails implements Parcelable {
	private String nid;
	private String type;
	private String title;
	private String changed;
	private String uri;
	private PerEventDataDetail perEventDataDetails;

	public AllEventDetails() {
	}

	private AllEventDetails(Parcel in) {
		nid = in.readString();
		type = in.readString();
		title = in.readString();
		changed = in.readString();
		uri = in.readString();
		// The class loader lets the Parcel find PerEventDataDetail's CREATOR. A nested object
		// written as null is read back as null.
		perEventDataDetails = in.readParcelable(PerEventDataDetail.class.getClassLoader());
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setChanged(String changed) {
		this.changed = changed;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public PerEventDataDetail getPerEventDataDetails() {
		return perEventDataDetails;
	}

	public void setPerEventDataDetails(PerEventDataDetail perEventDataDetails) {
		this.perEventDataDetails = perEventDataDetails;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nid);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(changed);
		dest.writeString(uri);
		// flags are passed on so the nested object is written under the same flags as this one.
		dest.writeParcelable(perEventDataDetails, flags);
	}

	/**
	 * Android looks up this field by name when it unparcels the class, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<AllEventDetails> CREATOR = new Parcelable.Creator<AllEventDetails>() {
		public AllEventDetails createFromParcel(Parcel in) {
			return new AllEventDetails(in);
		}

		public AllEventDetails[] newArray(int size) {
			return new AllEventDetails[size];
		}
	};
}
