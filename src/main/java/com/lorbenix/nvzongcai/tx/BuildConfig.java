package com.lorbenix.nvzongcai.tx;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
