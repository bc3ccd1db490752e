/*
 * Starts the app: picks a theme from the screen size class, then fills the static queue,
 * connectivity flag and saved-search list, and only then inflates the pager whose adapter creates
 * the three tab fragments. Because the fragments are made after these statics are set, they can
 * read them in their own setup. The theme must be chosen before super.onCreate and setContentView
 * so that it applies to the inflated views.
 */
package lk.icta.mobile.apps.railway;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

/**
 * The launcher: the Search, History and Notifications tabs on a ViewPager. It fills the statics
 * that the tab fragments and ActivityDisplaySchedule read before any fragment is made.
 */
public class VpiAbsTestActivity extends SherlockFragmentActivity {

	/**
	 * Gives both the tab titles and, through its length, the tab count, so adding a tab needs an
	 * entry here and a case in getItem.
	 */
	private static final String[] CONTENT = new String[] { "Search", "History", "Notifications" };

	/** The one Volley queue that every screen adds its web service requests to. */
	public static RequestQueue queue;

	/**
	 * Read once in onCreate; nothing shown here refreshes it when the network changes later.
	 */
	public static boolean isInternetPresent;

	/** The saved searches, oldest first, as DatabaseHandler.getAllContacts returns them. */
	public static List<Contact> contacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// pick the theme by screen size, as the other screens do
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			setTheme(R.style.Tab_Indicator_for_extra_large);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setTheme(R.style.Tab_Indicator_for_small);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setTheme(R.style.Tab_Indicator_for_normal);
		} else {
			setTheme(R.style.Theme_VPI);
		}

		super.onCreate(savedInstanceState);

		// Each onCreate replaces the static queue with a new one.
		queue = Volley.newRequestQueue(this);

		NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which counts as offline.
		isInternetPresent = network != null && network.isConnected();

		DatabaseHandler db = new DatabaseHandler(this);
		contacts = db.getAllContacts();
		// The list is read before the handler is closed and stays in the static field after it.
		db.close();

		setContentView(R.layout.vpi_abs_test);

		// The pager keeps all three tabs alive: History takes a new search at once, and
		// Notifications keeps the list it fetched once.
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setOffscreenPageLimit(2);
		// FragmentPagerAdapter calls getItem only for a position whose fragment the manager does
		// not hold yet, so each tab is created once per fragment manager.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new TestFragment2().newInstance(CONTENT[0]);
				case 1:
					return new TestFragment3().newInstance(CONTENT[1]);
				default:
					// Position 2, the last tab, is Notifications.
					return new TestFragment4().newInstance(CONTENT[2]);
				}
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return CONTENT[position];
			}

			@Override
			public int getCount() {
				return CONTENT.length;
			}
		});
	}
}
