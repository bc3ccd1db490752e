package lk.icta.mobile.apps.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherShowsTheThreeTabs() {
		VpiAbsTestActivity activity = Robolectric.setupActivity(VpiAbsTestActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Search", pager.getAdapter().getPageTitle(0));
		assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TestFragment2);
	}
}
