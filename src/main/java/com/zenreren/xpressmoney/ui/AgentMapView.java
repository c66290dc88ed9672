/*
 * A MapView that sends every touch event to a GestureDetector instead of its own handling. The
 * hosting context must implement OnGestureListener and OnDoubleTapListener, or the constructor's
 * casts throw ClassCastException.
 */
package com.zenreren.xpressmoney.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

public class AgentMapView extends MapView {
	private GestureDetector gestureDetector;
	public AgentMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector((android.view.GestureDetector.OnGestureListener) context);
		gestureDetector.setOnDoubleTapListener((android.view.GestureDetector.OnDoubleTapListener) context);
	}
	public boolean onTouchEvent(MotionEvent ev) {
		return gestureDetector.onTouchEvent(ev);
	}
}
