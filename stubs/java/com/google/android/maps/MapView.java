/*
 * Stand-in for the Google Maps add-on's MapView. The map service and its tiles are not rebuilt
 * here: the view is a plain coloured area on which its overlays draw, with the centre and zoom
 * level setting a flat projection. A tap reaches the overlays, topmost first.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a plain View here, unlike the maps add-on, whose MapView is a ViewGroup that draws map
 * tiles.
 */
public class MapView extends View {

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private float downX, downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(170, 211, 223));
		setClickable(true);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/**
	 * Ignores its argument in this stub, unlike the maps add-on, which shows or hides the built-in
	 * zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	private double pixelsPerDegree() {
		return 256.0 * (1 << zoom) / 360.0;
	}

	Point toPixels(GeoPoint p) {
		double ppd = pixelsPerDegree();
		return new Point(
				(int) Math.round(getWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * ppd),
				(int) Math.round(getHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * ppd));
	}

	GeoPoint fromPixels(float x, float y) {
		double ppd = pixelsPerDegree();
		return new GeoPoint(
				(int) Math.round(center.getLatitudeE6() + (getHeight() / 2.0 - y) / ppd * 1e6),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / ppd * 1e6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				GeoPoint p = fromPixels(event.getX(), event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(p, this))
						return true;
				}
			}
		}
		return true;
	}
}
