package com.zenreren.xpressmoney.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Lets TabActivity answer from its real TabHost and LocalActivityManager. */
@Implements(TabActivity.class)
public class HostTabActivityShadow extends HostActivityShadow {
}
