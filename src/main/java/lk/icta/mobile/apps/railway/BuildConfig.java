package lk.icta.mobile.apps.railway;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
