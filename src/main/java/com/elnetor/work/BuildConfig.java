package com.elnetor.work;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
