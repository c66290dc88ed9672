package com.zenreren.xpressmoney.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Leaves TabHost.TabSpec as the framework has it. */
@Implements(TabHost.TabSpec.class)
public class HostTabSpecShadow {
}
