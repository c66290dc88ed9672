package com.zenreren.xpressmoney.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost start each tab's Intent. */
@Implements(TabHost.class)
public class HostTabHostShadow extends ShadowViewGroup {
}
