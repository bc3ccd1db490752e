/*
 * Gives the test classes one place to start the local RailwayServer, drive the main looper until
 * Volley answers arrive, and walk through the Search tab as a user would. The launcher must exist
 * before the tab helpers are called, and startService must run before any screen that sends a
 * request. Screens are reached through fields their tests read directly, and answers can be
 * injected through each screen's private ResponseListener class.
 */
package lk.icta.mobile.apps.railway;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import lk.icta.mobile.apps.railway.obj.Prices;
import railwaystub.RailwayServer;

import org.robolectric.Robolectric;

/** What the tests share: the web service stand-in, waiting for its answers, a user's steps. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	/** Serves the stand-in on the port that the app's URL strings name, once per test run. */
	static void startService() throws IOException {
		try {
			// Serves answers from the data file; a second start in the same run fails to bind and
			// is treated as already serving.
			RailwayServer.start(18080, "stubs/railway.txt");
		} catch (BindException alreadyServing) {
			// an earlier test class started it
		}
	}

	/** Runs the main looper, where Volley delivers its answers, until done or 10 s pass. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Measured in real time, not looper time, because the answers arrive from Volley's own
		// threads.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs what Volley has posted to the main thread so far; the sleep gives its network
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static Fragment tab(VpiAbsTestActivity launcher, Class<? extends Fragment> type) {
		// Returns the first fragment of the type that the manager holds, or null if the pager has
		// not created one yet.
		for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}

	/** The Search tab once the station names have arrived. */
	static TestFragment2 searchTab(VpiAbsTestActivity launcher) throws InterruptedException {
		final TestFragment2 search = (TestFragment2) tab(launcher, TestFragment2.class);
		// The station field gets its adapter only once the names have arrived, which marks the tab
		// as ready.
		waitFor(() -> search.mSpinnerFromStation.getAdapter() != null);
		return search;
	}

	/** Types a name into a station field and picks it from the field's suggestions. */
	static void pick(AutoCompleteTextView field, String name) {
		// the tap that focuses the field (Robolectric keeps the activity's focus apart)
		field.requestFocus();
		// Without this, the field would not count as focused, and choosing a suggestion would not
		// behave as it does for a user.
		shadowOf((Activity) field.getContext()).setCurrentFocus(field);
		field.setText(name);
		// The list exists only to be passed to the click listener as the parent of the chosen
		// item.
		ListView list = new ListView(field.getContext());
		ListAdapter adapter = field.getAdapter();
		list.setAdapter(adapter);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every suggestion equal to the name is clicked, with its position given as both
			// position and id.
			if (adapter.getItem(i).equals(name)) {
				field.getOnItemClickListener().onItemClick(list, null, i, i);
			}
		}
	}

	/** Picks the stations, the daily schedule, and taps Search; returns the intent it starts. */
	static Intent search(VpiAbsTestActivity launcher, String from, String to) throws InterruptedException {
		TestFragment2 search = searchTab(launcher);
		pick(search.mSpinnerFromStation, from);
		pick(search.mSpinnerToStation, to);
		// Chooses the daily schedule before the search button, so the search covers the whole day.
		search.view.findViewById(R.id.daily_schedule).performClick();
		search.view.findViewById(R.id.select_stations_button_next_schedule).performClick();
		// Returns the intent that the button started and removes it from the shadow, so a later
		// search sees only its own.
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** Opens the schedule as a saved search does, and waits for its trains and prices. */
	static ActivityDisplaySchedule schedule(String fromId, String toId, String date)
			throws InterruptedException {
		// The extras are the keys the schedule screen reads, so it opens as if from the History
		// tab, for the whole day.
		Intent intent = new Intent().putExtra("fromStationName", "From").putExtra("fromStationID", fromId)
				.putExtra("toStationName", "To").putExtra("toStationID", toId)
				.putExtra("from_time", "00:00:00").putExtra("to_time", "23:59:59").putExtra("date", date);
		return schedule(intent);
	}

	static ActivityDisplaySchedule schedule(Intent intent) throws InterruptedException {
		// prices is static, so a fresh object is needed for the wait below to see no distance
		// until this screen's fare answer arrives, rather than the last screen's.
		ActivityDisplaySchedule.prices = new Prices();
		final ActivityDisplaySchedule schedule = Robolectric
				.buildActivity(ActivityDisplaySchedule.class, intent).setup().get();
		// Both the trains list and the fares must be in before the screen is handed back.
		waitFor(() -> schedule.gridViewSchedules.getAdapter() != null
				&& ActivityDisplaySchedule.prices.getDistance() != null);
		return schedule;
	}

	/** Hands a web service answer to a screen's ResponseListener, as Volley does. */
	@SuppressWarnings("unchecked")
	static void answer(Object screen, String body) throws Exception {
		// ResponseListener is an inner class, so its constructor takes the screen as its first
		// argument; setAccessible lets a private class be built.
		Constructor<?> listener = Class.forName(screen.getClass().getName() + "$ResponseListener")
				.getDeclaredConstructor(screen.getClass());
		listener.setAccessible(true);
		((Response.Listener<String>) listener.newInstance(screen)).onResponse(body);
	}

	/** The page that a ViewPager shows now. */
	static View currentPage(ViewPager pager) {
		// Lets the pager finish a setCurrentItem before its child positions are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page in view is the child whose left edge is at the pager's scroll position;
			// null comes back if none lines up.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
