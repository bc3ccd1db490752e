/*
 * Checks the schedule screen against the local server: the trains and fares found for a searched
 * pair, how malformed answers are handled, the message for a pair with no trains, and the History
 * tab's saved searches. Each test starts the server and a new launcher, whose Search tab loads the
 * station names. Schedules are opened either through the Search tab or directly with the extras a
 * saved search uses.
 */
package lk.icta.mobile.apps.railway;

import static lk.icta.mobile.apps.railway.AppTestSupport.answer;
import static lk.icta.mobile.apps.railway.AppTestSupport.schedule;
import static lk.icta.mobile.apps.railway.AppTestSupport.search;
import static lk.icta.mobile.apps.railway.AppTestSupport.tab;
import static lk.icta.mobile.apps.railway.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The schedule screen, the prices it fetches, and the search history it keeps. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	private VpiAbsTestActivity launcher;

	@Before
	public void setUp() throws Exception {
		// The server must be up before the launcher, whose Search tab asks for the station names
		// as it starts.
		AppTestSupport.startService();
		launcher = Robolectric.setupActivity(VpiAbsTestActivity.class);
	}

	@Test
	public void searchListsDirectAndConnectedTrainsAndTheirPrices() throws Exception {
		ActivityDisplaySchedule schedule = schedule(search(launcher, "Colombo Fort", "Kandy"));
		GridView trains = schedule.gridViewSchedules;
		View first = trains.getAdapter().getView(0, null, trains);
		assertEquals("05:55", text(first, R.id.Depart));
		assertEquals("09:00", text(first, R.id.Arrive));
		// The duration shows hours and minutes after the point, not a fraction: 05:55 to 09:00 is
		// 3 h 05 min, shown as 3.05.
		assertEquals("3.05 h", text(first, R.id.Duration));
		assertEquals("Express", text(first, R.id.Frequency));
		// Connected journeys come after the direct trains, so the last row is one.
		View connected = trains.getAdapter().getView(trains.getCount() - 1, null, trains);
		assertEquals("06:10", text(connected, R.id.Depart));
		assertEquals("09:55", text(connected, R.id.Arrive));
		// 06:10 to 09:55 is 3 h 45 min, shown as 3.45.
		assertEquals("3.45 h", text(connected, R.id.Duration));
		assertEquals("Connected", text(connected, R.id.Frequency));
		assertEquals(View.GONE, schedule.textViewNoShedule.getVisibility());

		assertEquals("121", ActivityDisplaySchedule.prices.getDistance());
		// The fares are first, second and third class, in that order.
		assertArrayEquals(new double[] { 545, 305, 170 }, ActivityDisplaySchedule.prices.getPrices(), 0);

		// from Ragama the journey leaves a minute after its first train arrives there
		trains = schedule("3", "7", "2026-12-14").gridViewSchedules;
		connected = trains.getAdapter().getView(trains.getCount() - 1, null, trains);
		assertEquals("06:41", text(connected, R.id.Depart));
		// 06:41 plus 3 h 14 min gives 09:55, the same arrival as the journey from station 1.
		assertEquals("3.14 h", text(connected, R.id.Duration));
	}

	@Test
	public void brokenScheduleAnswers() throws Exception {
		ActivityDisplaySchedule schedule = schedule("1", "7", "2026-12-14");
		// The same query that the screen sends, so the body is exactly the answer the screen has
		// just received.
		String url = schedule.getString(R.string.train_schedule_search_url) + "?startStationID=1"
				+ "&endStationID=7&searchDate=2026-12-14&startTime=00:00:00&endTime=23:59:59&lang=en";
		String body = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);

		// an answer without the connected trains closes the progress dialog as a failed request does
		schedule.mProgressDialog.show();
		// Cutting at the key and adding two closing braces keeps the JSON well formed but without
		// connecting trains.
		answer(schedule, body.substring(0, body.indexOf(",\"connectingTrains\"")) + "}}");
		assertFalse(schedule.mProgressDialog.isShowing());

		// a direct train missing its name is left out, and the connected journey stays connected
		answer(schedule, body.replaceFirst("\"trainName\":\"Udarata Menike\",", ""));
		GridView trains = schedule.gridViewSchedules;
		// Two rows remain: the direct train leaving at 22:30, then the connected journey.
		assertEquals(2, trains.getCount());
		assertEquals("22:30", text(trains.getAdapter().getView(0, null, trains), R.id.Depart));
		View connected = trains.getAdapter().getView(1, null, trains);
		assertEquals("Connected", text(connected, R.id.Frequency));
		assertEquals("06:10", text(connected, R.id.Depart));
	}

	@Test
	public void aPairWithoutTrainsSaysSo() throws Exception {
		ActivityDisplaySchedule schedule = schedule("12", "7", "2026-12-14");
		assertEquals(0, schedule.gridViewSchedules.getCount());
		assertEquals(View.VISIBLE, schedule.textViewNoShedule.getVisibility());
		// The message must match exactly, including the double space.
		assertEquals("Sorry, No  Trains Available !", schedule.textViewNoShedule.getText().toString());
	}

	@Test
	public void eachSearchIsSavedAndListedFirstInHistory() throws Exception {
		schedule(search(launcher, "Colombo Fort", "Kandy"));
		schedule(search(launcher, "Kandy", "Galle"));
		// Lets the History tab take the new searches before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, new DatabaseHandler(launcher).getContactsCount());
		GridView history = ((TestFragment3) tab(launcher, TestFragment3.class)).mGridViewSchedules2;
		assertEquals(2, history.getCount());
		// Row 0 is the newer search, so History lists the newest first, even though the database
		// returns the oldest first.
		View newest = history.getAdapter().getView(0, null, history);
		assertEquals("Kandy", text(newest, R.id.FromStation));
		assertEquals("Galle", text(newest, R.id.ToStation));
		// search picks the daily schedule, so the saved range is the whole day.
		assertEquals("Between 00:00:00-23:59:59", text(newest, R.id.TimeFilter));
	}

	@Test
	public void tappingASavedSearchReopensItsSchedule() {
		DatabaseHandler db = new DatabaseHandler(launcher);
		db.addContact(new Contact("Colombo Fort", "1", "Kandy", "7", "05:00:00", "10:00:00"));
		db.addContact(new Contact("Kandy", "7", "Galle", "11", "06:00:00", "07:00:00"));
		// The saved searches are read into a static list in onCreate, so a new launcher is needed
		// for it to see the rows just added.
		launcher = Robolectric.setupActivity(VpiAbsTestActivity.class);

		GridView history = ((TestFragment3) tab(launcher, TestFragment3.class)).mGridViewSchedules2;
		// Row 0 is the newer saved search, Kandy to Galle, as its extras show.
		history.performItemClick(null, 0, 0);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ActivityDisplaySchedule.class.getName(), intent.getComponent().getClassName());
		assertEquals("Kandy", intent.getStringExtra("fromStationName"));
		assertEquals("7", intent.getStringExtra("fromStationID"));
		assertEquals("11", intent.getStringExtra("toStationID"));
		assertEquals("06:00:00", intent.getStringExtra("from_time"));
		assertEquals("07:00:00", intent.getStringExtra("to_time"));
		// A reopened search carries its saved time range, and its search-button flag is false.
		assertTrue(intent.getBooleanExtra("time_filter_checkbox", false));
		assertFalse(intent.getBooleanExtra("search_button_click", true));
	}
}
