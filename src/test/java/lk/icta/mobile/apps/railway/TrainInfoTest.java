/*
 * Checks the train detail screen that a schedule row opens, and the action bar that the schedule
 * and detail screens share. Each test gets a schedule through AppTestSupport, taps a row, and
 * builds Train_Info_ImagePagerActivity from the Intent that the tap started. The pager's page
 * index follows the schedule's row index, and each page is read through its TextViews. Running
 * days are read from text colour, where red marks a day the train runs.
 */
package lk.icta.mobile.apps.railway;

import static lk.icta.mobile.apps.railway.AppTestSupport.currentPage;
import static lk.icta.mobile.apps.railway.AppTestSupport.schedule;
import static lk.icta.mobile.apps.railway.AppTestSupport.search;
import static lk.icta.mobile.apps.railway.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail pages of direct and connected trains, and the action bar of both screens. */
@RunWith(RobolectricTestRunner.class)
public class TrainInfoTest {

	/**
	 * Sunday comes first, the order redDays writes in; thuresday is the layout's own id.
	 */
	private static final int[] DAYS = { R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday,
			R.id.thuresday, R.id.friday, R.id.saturday };

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startService();
		// The launcher set up here is not kept; theActionBarOfBothScreens builds its own to drive
		// a search.
		Robolectric.setupActivity(VpiAbsTestActivity.class);
	}

	/** Taps the row of the schedule and returns the detail screen it opens. */
	private static Train_Info_ImagePagerActivity open(ActivityDisplaySchedule schedule, int row) {
		// The grid's click starts the detail screen. Its Intent is taken from the schedule's
		// shadow and handed to buildActivity, so the detail screen sees the same extras.
		schedule.gridViewSchedules.performItemClick(null, row, row);
		// setup() takes the screen through create, start and resume, so the pager's pages exist
		// before they are read.
		return Robolectric.buildActivity(Train_Info_ImagePagerActivity.class,
				shadowOf(schedule).getNextStartedActivity()).setup().get();
	}

	private static ViewPager pager(Train_Info_ImagePagerActivity info) {
		return (ViewPager) info.findViewById(R.id.pager);
	}

	/** The running days drawn in red, as S M T W T F S with a dash for the others. */
	private static String redDays(View page) {
		StringBuilder days = new StringBuilder();
		for (int id : DAYS) {
			TextView day = (TextView) page.findViewById(id);
			// Only the first letter of each label is kept, so the S M T W T F S come from the
			// labels' own text; any colour other than Color.RED counts as not running.
			days.append(day.getCurrentTextColor() == Color.RED ? day.getText().charAt(0) : '-');
		}
		return days.toString();
	}

	@Test
	public void aDirectTrainShowsItsTimesPricesAndRunningDays() throws Exception {
		// Monday: the daily Udarata Menike, then the Night Mail, MONDAY TO FRIDAY, past midnight
		Train_Info_ImagePagerActivity info = open(schedule("1", "7", "2026-12-14"), 0);
		View page = currentPage(pager(info));
		assertEquals("05:55", text(page, R.id.departing_time));
		// The departure shows HH:mm, while arrivals keep HH:mm:ss.
		assertEquals("09:00:00", text(page, R.id.arrive_destination_station));
		// Durations are hours.minutes, not decimal hours: 05:55 to 09:00 is 3 h 5 min, shown as
		// 3.05 h.
		assertEquals("3.05 h", text(page, R.id.travel_duration));
		// For 121 km these match RailwayServer.pricesJson: 121 × 4.5 = 544.5, 121 × 2.5 = 302.5
		// and 121 × 1.4 = 169.4, which round to the nearest 5 as 545, 305 and 170, all above the
		// minimum fares.
		assertEquals("Rs 545.00", text(page, R.id.first_ticket));
		assertEquals("Rs 305.00", text(page, R.id.second_ticket));
		assertEquals("Rs 170.00", text(page, R.id.third_ticket));
		assertEquals("121 km", text(page, R.id.distance));
		assertEquals("Express", text(page, R.id.train_name));
		assertEquals("Kandy", text(page, R.id.destination));
		assertEquals("SMTWTFS", redDays(page));

		// Without smooth scrolling the page changes at once, so currentPage reads the second row's
		// train without idling.
		pager(info).setCurrentItem(1, false);
		page = currentPage(pager(info));
		assertEquals("22:30", text(page, R.id.departing_time));
		// From 22:30, 2.40 h means arriving at 01:10, so the duration must wrap past midnight
		// rather than come out negative.
		assertEquals("2.40 h", text(page, R.id.travel_duration));
		assertEquals("-MTWTF-", redDays(page));

		// Sunday: the Sunday Intercity, SUNDAY ONLY
		page = currentPage(pager(open(schedule("1", "7", "2026-12-13"), 1)));
		assertEquals("SUNDAY ONLY", text(page, R.id.description));
		assertEquals("S------", redDays(page));

		// Monday to Galle: the Galu Kumari, MONDAY, WEDNESDAY AND FRIDAY
		page = currentPage(pager(open(schedule("1", "11", "2026-12-14"), 1)));
		assertEquals("-M-W-F-", redDays(page));
	}

	@Test
	public void aConnectedJourneyShowsItsHeaderAndLegs() throws Exception {
		ActivityDisplaySchedule schedule = schedule("3", "7", "2026-12-14");
		// The last row is taken as the connected journey, which is listed after the direct trains.
		View page = currentPage(pager(open(schedule, schedule.gridViewSchedules.getCount() - 1)));
		assertEquals("Arrive at Ragama", text(page, R.id.starting_station_name));
		assertEquals("Reach Kandy", text(page, R.id.destination_station_name));
		// The header shows the arrival at the start station and then the departure a minute later;
		// 06:41 to 09:55 is 3.14 h, in the same hours.minutes form.
		assertEquals("06:40:00", text(page, R.id.arrive_starting_station));
		assertEquals("06:41", text(page, R.id.departing_time));
		assertEquals("09:55:00", text(page, R.id.arrive_destination_station));
		assertEquals("3.14 h", text(page, R.id.travel_duration));
		assertEquals("Rs 150.00", text(page, R.id.third_ticket));

		GridView legs = (GridView) page.findViewById(R.id.display_schedule_gridview_scheduless);
		ListAdapter rows = legs.getAdapter();
		assertEquals(2, rows.getCount());
		// getView builds the second leg's row straight from the adapter, with no grid layout
		// involved; its arrival matches the header's 09:55.
		View second = rows.getView(1, null, legs);
		assertEquals("From: Polgahawela", text(second, R.id.starting_station_name));
		assertEquals("To: Kandy", text(second, R.id.end_station_name));
		assertEquals("Departs: 08:40:00", text(second, R.id.depart_time));
		assertEquals("Arrives: 09:55:00", text(second, R.id.arrive_time));
	}

	@Test
	public void theActionBarOfBothScreens() throws Exception {
		VpiAbsTestActivity launcher = Robolectric.setupActivity(VpiAbsTestActivity.class);
		ActivityDisplaySchedule schedule = schedule(search(launcher, "Colombo Fort", "Kandy"));
		// The array is built before the loop runs, so the detail screen is opened from the
		// schedule before the schedule's own home item finishes it.
		for (SherlockFragmentActivity screen : new SherlockFragmentActivity[] { schedule, open(schedule, 0) }) {
			Spanned title = (Spanned) screen.getSupportActionBar().getTitle();
			assertEquals("Train Schedule", title.toString());
			// The title must carry exactly one of the app's TypefaceSpan, not just the right text.
			assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan.class).length);

			RoboMenu menu = new RoboMenu(screen);
			// onCreatePanelMenu fills the RoboMenu from the screen's own menu, so findItem returns
			// the real help and rating items.
			screen.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
			screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.help));
			Dialog help = ShadowDialog.getLatestDialog();
			assertTrue(help.isShowing());
			help.findViewById(R.id.ok).performClick();
			assertFalse(help.isShowing());

			// no store app and no browser
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.action_rating));
			assertEquals("Could not open Android market, please install the market app.",
					ShadowToast.getTextOfLatestToast());

			// A RoboMenuItem with android.R.id.home is handled like the action bar's home button
			// and must finish the screen.
			screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
			assertTrue(screen.isFinishing());
		}
	}
}
