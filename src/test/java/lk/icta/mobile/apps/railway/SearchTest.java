/*
 * Drives the Search tab of the launcher activity under Robolectric through real clicks and touch
 * events on the station fields, the swap button, the calendar dialog and the time wheels. Each
 * test starts from a freshly set-up VpiAbsTestActivity and its search fragment. Results are
 * checked in the fields, in Toast text, or in the Intent that the search button starts. That
 * Intent carries the picked station IDs as strings, the date as yyyy-MM-dd and, with the time
 * filter on, times as HH:mm:ss. The main looper is idled wherever the code under test posts work,
 * such as dialog fragment transactions and wheel scrolling.
 */
package lk.icta.mobile.apps.railway;

import static lk.icta.mobile.apps.railway.AppTestSupport.pick;
import static lk.icta.mobile.apps.railway.AppTestSupport.search;
import static lk.icta.mobile.apps.railway.AppTestSupport.searchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.roomorama.caldroid.CaldroidFragment;

import hirondelle.date4j.DateTime;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lk.icta.mobile.apps.railway.widget.OnWheelChangedListener;
import lk.icta.mobile.apps.railway.widget.OnWheelScrollListener;
import lk.icta.mobile.apps.railway.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Search tab: station names, swapping, the date, the time filter and the input checks. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Both fields are rebuilt by setUp before every test, so wheel positions, picks and the time
	 * filter never carry over from one test to the next.
	 */
	private VpiAbsTestActivity launcher;
	private TestFragment2 search;

	@Before
	public void setUp() throws Exception {
		// Runs before setupActivity, and the first test expects the twelve station names to be in
		// place straight after setup with no further step.
		AppTestSupport.startService();
		launcher = Robolectric.setupActivity(VpiAbsTestActivity.class);
		search = searchTab(launcher);
	}

	@Test
	public void stationNamesReachBothFields() {
		ListAdapter names = search.mSpinnerFromStation.getAdapter();
		// assertSame, not assertEquals: both fields must share one adapter instance, so any change
		// to the names reaches both at once.
		assertSame(names, search.mSpinnerToStation.getAdapter());
		// Index 11 is the last of the 12, so Colombo Fort and Matara pin both ends of the list's
		// order.
		assertEquals(12, names.getCount());
		assertEquals("Colombo Fort", names.getItem(0));
		assertEquals("Matara", names.getItem(11));
	}

	@Test
	public void brokenStationAnswers() throws Exception {
		// an answer without the station list leaves the names already loaded
		AppTestSupport.answer(search, "{}");
		assertEquals(12, search.mSpinnerFromStation.getAdapter().getCount());

		// a station without a name leaves the others to be picked and found
		AppTestSupport.answer(search, "{\"RESULTS\":{\"stationList\":[{\"stationID\":5},"
				+ "{\"stationID\":1,\"stationName\":\"Colombo Fort\"},{\"stationID\":7,\"stationName\":\"Kandy\"}]}}");
		// The names resolve to the IDs in this answer, 1 and 7, and these come back as String
		// extras, not ints.
		Intent intent = search(launcher, "Colombo Fort", "Kandy");
		assertEquals("1", intent.getStringExtra("fromStationID"));
		assertEquals("7", intent.getStringExtra("toStationID"));
	}

	@Test
	public void toggleSwapsTheStationsAndTheirPicks() {
		pick(search.mSpinnerFromStation, "Colombo Fort");
		pick(search.mSpinnerToStation, "Kandy");
		search.toggle_button.performClick();
		assertEquals("Kandy", search.mSpinnerFromStation.getText().toString());
		assertEquals("Colombo Fort", search.mSpinnerToStation.getText().toString());

		// This proves the swap moved the picked IDs and not just the texts: before the toggle,
		// From was 1 and To was 7, so a swap of the texts alone would still send 1 then 7.
		search.search_button.performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals("7", intent.getStringExtra("fromStationID"));
		assertEquals("1", intent.getStringExtra("toStationID"));
	}

	@Test
	public void aDatePickedInTheCalendarShowsAndIsSearched() throws Exception {
		search.date_button.performClick();
		// The dialog fragment's transaction runs on the main looper, so it can only be found by
		// its tag after idling.
		shadowOf(Looper.getMainLooper()).idle();
		CaldroidFragment calendar = (CaldroidFragment) launcher.getSupportFragmentManager()
				.findFragmentByTag("CALDROID_DIALOG_FRAGMENT");
		// Caldroid pages months through a ViewPager whose items cycle over four month fragments,
		// so the current item modulo 4 picks the fragment on screen.
		GridView month = calendar.getFragments()
				.get(calendar.getDateViewPager().getCurrentItem() % 4).getGridView();
		// The 20th exists in every month, so the pick never fails in a short month.
		LocalDate picked = LocalDate.now().withDayOfMonth(20);
		for (int i = 0; i < month.getCount(); i++) {
			DateTime day = (DateTime) month.getAdapter().getItem(i);
			// The grid also shows days of the neighbouring months, so the month is checked as
			// well, and only the current month's 20th gets clicked.
			if (day.getDay() == 20 && day.getMonth() == picked.getMonthValue()) {
				month.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// LocalDate.toString gives yyyy-MM-dd, the form the button shows and the search sends; the
		// next line also requires the dialog to have closed itself after the pick.
		assertEquals(picked.toString(), search.date_button.getText().toString());
		assertNull(launcher.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT"));

		Intent intent = search(launcher, "Colombo Fort", "Kandy");
		assertEquals(picked.toString(), intent.getStringExtra("date"));
	}

	@Test
	public void theTimeFilterEnablesTheWheelsThatPickTheTime() {
		final List<String> calls = new ArrayList<String>();
		WheelView hour = search.hours;
		WheelView mins = search.mins;
		// The starting values make the moves easy to trace: one tap takes the hour from 5 to 6,
		// and the minutes go from 58 to 0 by wrapping past 59.
		hour.setCurrentItem(5);
		hour.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				calls.add("hour " + oldValue + ">" + newValue);
			}
		});
		mins.setCurrentItem(58);
		mins.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				calls.add("started");
			}

			public void onScrollingFinished(WheelView wheel) {
				calls.add("finished at " + wheel.getCurrentItem());
			}
		});

		// off: the wheels ignore touch
		tap(hour, 1);
		// Still 5: with the filter off, the tap changes nothing and fires no changing listener, so
		// calls stays empty until the next tap.
		assertEquals(5, hour.getCurrentItem());
		// One click enables all four wheels: hour and mins for From, hour2 and mins2 for To.
		search.view.findViewById(R.id.time_filter).performClick();
		for (int id : new int[] { R.id.hour, R.id.mins, R.id.hour2, R.id.mins2 }) {
			assertTrue(search.view.findViewById(id).isEnabled());
		}

		// a tap on the row below the middle scrolls to it
		tap(hour, 1);
		assertEquals(6, hour.getCurrentItem());
		assertEquals("hour 5>6", calls.get(0));

		// dragging the cyclic minutes up two and a bit rows passes 59 and settles on 00
		int row = mins.getHeight() / 3;
		float middle = mins.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		mins.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, middle, 0));
		mins.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, middle - row * 2.3f, 0));
		mins.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, middle - row * 2.3f, 0));
		// Two seconds of looper time let the fling and the settling scroll run out before the
		// position and the finished callback are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, mins.getCurrentItem());
		// Index 1, because index 0 holds the hour change from the tap; for the finish only the
		// last entry is checked.
		assertEquals("started", calls.get(1));
		assertEquals("finished at 0", calls.get(calls.size() - 1));

		// the first frame makes the wheels' item views, the second reuses them
		Bitmap frame = Bitmap.createBitmap(search.view.getWidth(), search.view.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Bitmap.createBitmap throws on a zero width or height, so this needs the fragment view to
		// have been laid out at a real size; the test passes as long as neither draw throws.
		search.view.draw(new Canvas(frame));
		search.view.draw(new Canvas(frame));
	}

	@Test
	public void searchChecksItsInput() {
		// With nothing picked, the empty check comes first and stops the search.
		search.search_button.performClick();
		assertEquals("Station names cannot be empty", ShadowToast.getTextOfLatestToast());

		pick(search.mSpinnerFromStation, "Kandy");
		pick(search.mSpinnerToStation, "Kandy");
		search.search_button.performClick();
		assertEquals("Station names cannot be same", ShadowToast.getTextOfLatestToast());

		// setText types the name without picking it from the list; the search refuses it although
		// Galle is a real station, so only a pick counts as validated.
		search.mSpinnerToStation.setText("Galle");
		search.search_button.performClick();
		assertEquals("Station names not validated", ShadowToast.getTextOfLatestToast());

		pick(search.mSpinnerToStation, "Galle");
		// The time check only applies once the filter is on. The wheel index equals the hour, so
		// From 10 and To 9 is rejected.
		search.view.findViewById(R.id.time_filter).performClick();
		search.hours.setCurrentItem(10);
		search.hours2.setCurrentItem(9);
		search.search_button.performClick();
		assertEquals("Please set the time filter From-To time correctly", ShadowToast.getTextOfLatestToast());
		// Null shows that the rejected search started nothing. getNextStartedActivity also takes
		// the Intent off the queue, so a later call sees only the next search.
		assertNull(shadowOf(launcher).getNextStartedActivity());

		search.hours2.setCurrentItem(11);
		search.search_button.performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		// The minute wheels are still at 0 in this fresh fragment, which gives whole hours sent as
		// HH:mm:ss.
		assertEquals("10:00:00", intent.getStringExtra("from_time"));
		assertEquals("11:00:00", intent.getStringExtra("to_time"));
	}

	/** A tap on the wheel, rows below its middle. */
	private static void tap(WheelView wheel, int rows) {
		// The wheel is taken to show three rows, each a third of its height, and y lands that many
		// rows below the centre; for a 300 px wheel and one row, y = 150 + 100 = 250.
		float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 3f;
		long time = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y, 0));
		// One second of looper time lets the scroll that the tap starts run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
