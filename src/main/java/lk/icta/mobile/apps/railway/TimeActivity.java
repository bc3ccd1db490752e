package lk.icta.mobile.apps.railway;

/**
 * TestFragment2 makes one of these while it sets up its time wheels; it holds nothing.
 */
public class TimeActivity {
}
