package com.zenreren.xpressmoney.ui;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
