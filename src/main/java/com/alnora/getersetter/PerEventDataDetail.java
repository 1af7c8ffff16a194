/*
 * Carries the detail values of one event node as strings, plus an optional Bitmap, and travels
 * inside AllEventDetails through a Parcel. writeToParcel writes the eight strings and then the
 * bitmap. The private Parcel constructor reads them in the same order, so a new field must be
 * added at the same place in both. Four fields (doors open, tickets on sale, facebook link and
 * image file name) have setters but no getters, so outside this class they are only written and
 * parceled.
 */
package com.alnora.getersetter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The values ParseSupport reads from one event's node: "NA" marks a field the node lacks. The image
 * fields stay unset when the node has no image.
 */
public class PerEventDataDetail implements Parcelable {
	private String field_performance_date_value;
	private String field_performance_time_value;
	private String field_doors_open_value;
	private String field_tickets_on_sale_value;
	private String field_ticketmaster_link_value;
	private String field_opening_acts_value;
	private String field_facebook_link_value;
	private String field_event_image_finename;
	/**
	 * Bitmap implements Parcelable, so the pixels themselves are written into the Parcel along
	 * with the strings. A null image stays null.
	 */
	private Bitmap image;

	public PerEventDataDetail() {
	}

	private PerEventDataDetail(Parcel in) {
		field_performance_date_value = in.readString();
		field_performance_time_value = in.readString();
		field_doors_open_value = in.readString();
		field_tickets_on_sale_value = in.readString();
		field_ticketmaster_link_value = in.readString();
		field_opening_acts_value = in.readString();
		field_facebook_link_value = in.readString();
		field_event_image_finename = in.readString();
		// Read last because writeToParcel writes it last. The Bitmap class loader lets the Parcel
		// find Bitmap's CREATOR.
		image = in.readParcelable(Bitmap.class.getClassLoader());
	}

	public String getField_performance_date_value() {
		return field_performance_date_value;
	}

	public void setField_performance_date_value(String value) {
		field_performance_date_value = value;
	}

	public String getField_performance_time_value() {
		return field_performance_time_value;
	}

	/**
	 * Whatever string is set here reaches the row as it is when it is not in the site's format.
	 * EventsTest sets 19:30 and expects 19:30 back.
	 */
	public void setField_performance_time_value(String value) {
		field_performance_time_value = value;
	}

	public void setField_doors_open_value(String value) {
		field_doors_open_value = value;
	}

	public void setField_tickets_on_sale_value(String value) {
		field_tickets_on_sale_value = value;
	}

	public String getField_ticketmaster_link_value() {
		return field_ticketmaster_link_value;
	}

	public void setField_ticketmaster_link_value(String value) {
		field_ticketmaster_link_value = value;
	}

	public String getField_opening_acts_value() {
		return field_opening_acts_value;
	}

	public void setField_opening_acts_value(String value) {
		field_opening_acts_value = value;
	}

	public void setField_facebook_link_value(String value) {
		field_facebook_link_value = value;
	}

	public void setField_event_image_finename(String value) {
		field_event_image_finename = value;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(field_performance_date_value);
		dest.writeString(field_performance_time_value);
		dest.writeString(field_doors_open_value);
		dest.writeString(field_tickets_on_sale_value);
		dest.writeString(field_ticketmaster_link_value);
		dest.writeString(field_opening_acts_value);
		dest.writeString(field_facebook_link_value);
		dest.writeString(field_event_image_finename);
		// flags are passed through so the bitmap is written under the same flags as this object.
		dest.writeParcelable(image, flags);
	}

	/**
	 * Android finds this field by name when unparceling, including from AllEventDetails'
	 * readParcelable, so its name and modifiers must not change.
	 */
	public static final Parcelable.Creator<PerEventDataDetail> CREATOR = new Parcelable.Creator<PerEventDataDetail>() {
		public PerEventDataDetail createFromParcel(Parcel in) {
			return new PerEventDataDetail(in);
		}

		public PerEventDataDetail[] newArray(int size) {
			return new PerEventDataDetail[size];
		}
	};
}
