package com.zalrotra.celebritylikeme.pro;

public final class BuildConfig {
    public static final String VERSION_NAME = "1.2b";
}
