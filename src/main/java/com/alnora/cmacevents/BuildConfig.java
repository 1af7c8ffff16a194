package com.alnora.cmacevents;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
