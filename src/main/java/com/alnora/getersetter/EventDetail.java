/*
 * Plain holder for one events-list row. It keeps the texts and bitmap that EventDetailAdapter
 * binds, plus an address and ticket link carried with the row.
 */
package com.alnora.getersetter;

import android.graphics.Bitmap;

/**
 * One row of the events list, as UpcomingEventFragment builds it for EventDetailAdapter.
 */
public class EventDetail {
	private String title;
	private String date;
	private String time;
	/**
	 * Unlike AllEventDetails, this class does not implement Parcelable, so a row list cannot be
	 * put in a Bundle as it is.
	 */
	private Bitmap image;
	private String address;
	private String ticketlink;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTicketlink() {
		return ticketlink;
	}

	public void setTicketlink(String ticketlink) {
		this.ticketlink = ticketlink;
	}
}
