package com.wellarex.archer.vs.archer;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
