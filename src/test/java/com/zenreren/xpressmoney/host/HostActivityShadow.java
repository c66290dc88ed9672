package com.zenreren.xpressmoney.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, played as a device does: a child activity sees the activity that embeds it,
 * and its finish() goes to that parent's finishFromChild.
 */
@Implements(Activity.class)
public class HostActivityShadow extends ShadowActivity {

	@RealObject
	private Activity realActivity;

	@Implementation
	@Override
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}

	@Implementation
	@Override
	protected void finish() {
		Activity parent = getParent();
		if (parent != null)
			parent.finishFromChild(realActivity);
		else
			super.finish();
	}
}
