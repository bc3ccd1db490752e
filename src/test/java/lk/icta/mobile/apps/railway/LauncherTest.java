/*
 * Checks the launcher's tabs, that the Notifications list survives tab switches and view rebuilds,
 * that the time table opens the train details, and the theme each screen picks for each screen
 * size class. The notification test needs the local server, because that tab fetches its list.
 */
package lk.icta.mobile.apps.railway;

import static lk.icta.mobile.apps.railway.AppTestSupport.tab;
import static lk.icta.mobile.apps.railway.AppTestSupport.text;
import static lk.icta.mobile.apps.railway.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's tabs, the Notifications tab, the time table screen and the themes by size. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherShowsTheThreeTabs() {
		VpiAbsTestActivity launcher = Robolectric.setupActivity(VpiAbsTestActivity.class);
		ViewPager pager = (ViewPager) launcher.findViewById(R.id.pager);
		PagerAdapter tabs = pager.getAdapter();
		assertEquals(3, tabs.getCount());
		assertEquals("Search", tabs.getPageTitle(0));
		assertEquals("History", tabs.getPageTitle(1));
		assertEquals("Notifications", tabs.getPageTitle(2));
		// Search and History have views right after setup; Notifications is checked only after the
		// pager has moved to it.
		assertNotNull(tab(launcher, TestFragment2.class).getView());
		assertNotNull(tab(launcher, TestFragment3.class).getView());

		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(tab(launcher, TestFragment4.class).getView());
	}

	@Test
	public void notificationsTabListsEachDescription() throws Exception {
		AppTestSupport.startService();
		VpiAbsTestActivity launcher = Robolectric.setupActivity(VpiAbsTestActivity.class);
		ViewPager pager = (ViewPager) launcher.findViewById(R.id.pager);
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// The list's adapter is set only when the notices arrive, so its presence marks the fetch
		// as done.
		final GridView arrived = ((TestFragment4) tab(launcher, TestFragment4.class)).gridView;
		waitFor(() -> arrived.getAdapter() != null);

		// back to Search and on to Notifications again: the notices are still listed
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		GridView list = ((TestFragment4) tab(launcher, TestFragment4.class)).gridView;
		assertNotNull(list.getAdapter());
		// The server data holds two notices.
		assertEquals(2, list.getCount());

		// a pager that lets the page go and makes its view again, without a new fragment
		TestFragment4 notifications = (TestFragment4) tab(launcher, TestFragment4.class);
		FragmentManager fragments = launcher.getSupportFragmentManager();
		// Detaching and attaching destroys and rebuilds the fragment's view while keeping the same
		// instance, so the new list must be filled from what the fragment kept.
		fragments.beginTransaction().detach(notifications).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(notifications).commit();
		fragments.executePendingTransactions();
		list = notifications.gridView;
		assertEquals(2, list.getCount());
		// getView with no view to reuse builds a new row, whose notification text is read.
		assertEquals("Night Mail to Kandy runs on weekdays only.",
				text(list.getAdapter().getView(0, null, list), R.id.notification));
		assertEquals("Galu Kumari stops at Aluthgama for two minutes.",
				text(list.getAdapter().getView(1, null, list), R.id.notification));
	}

	@Test
	public void timeTableOpensTrainInfo() {
		Time_Table timeTable = Robolectric.setupActivity(Time_Table.class);
		((ViewGroup) timeTable.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent intent = shadowOf(timeTable).getNextStartedActivity();
		assertEquals(Train_Info.class.getName(), intent.getComponent().getClassName());
		// Built from the started intent, so Train_Info receives the same extras the click put in.
		Train_Info info = Robolectric.buildActivity(Train_Info.class, intent).setup().get();
		assertNotNull(info.findViewById(R.id.train_name));
	}

	@Test
	public void eachScreenPicksItsThemeByScreenSize() {
		String[] sizes = { "small", "normal", "large", "xlarge" };
		// Indexed like sizes: large maps to Theme_VPI because it matches none of the size tests in
		// onCreate.
		int[] themes = { R.style.Tab_Indicator_for_small, R.style.Tab_Indicator_for_normal,
				R.style.Theme_VPI, R.style.Tab_Indicator_for_extra_large };
		for (int i = 0; i < sizes.length; i++) {
			// Later activities are created with this size class.
			RuntimeEnvironment.setQualifiers(sizes[i]);
			for (Class<? extends Activity> screen : new Class[] { VpiAbsTestActivity.class,
					Time_Table.class, Train_Info.class }) {
				// create alone is enough, because the theme is picked in onCreate.
				Activity activity = Robolectric.buildActivity(screen).create().get();
				// The message names the size class and the screen, so a failure shows which pair
				// it was.
				assertEquals(sizes[i] + " " + screen.getSimpleName(), themes[i],
						(int) shadowOf(activity).callGetThemeResId());
			}
		}
	}
}
