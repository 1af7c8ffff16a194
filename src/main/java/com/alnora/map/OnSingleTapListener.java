/*
 * Callback for handling a single tap given as a motion event.
 */
package com.alnora.map;

import android.view.MotionEvent;

public interface OnSingleTapListener {
	  public boolean onSingleTap(MotionEvent e);
}
