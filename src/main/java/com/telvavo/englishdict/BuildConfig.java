package com.telvavo.englishdict;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
