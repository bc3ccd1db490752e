/*
 * Checks the helpers in util.Functions under Robolectric: the capitalising of station names and a
 * progress dialog that is already showing when returned.
 */
package lk.icta.mobile.apps.railway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import lk.icta.mobile.apps.railway.util.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared helpers in util/Functions. */
@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

	@Test
	public void capitalizeFirstLetters() {
		// The first letter of each word, after a space or a hyphen, is raised and the rest are
		// lowered.
		assertEquals("Colombo Fort-Jaffna", Functions.capitalizeFirstLetters("COLOMBO fort-jaffna"));
		// Trailing spaces are kept, and the empty string stays empty.
		assertEquals("Kandy ", Functions.capitalizeFirstLetters("kandy "));
		assertEquals("", Functions.capitalizeFirstLetters(""));
	}

	@Test
	public void progressDialogShowsItsMessage() {
		// A plain Activity is enough to host the dialog's window.
		Activity activity = Robolectric.setupActivity(Activity.class);
		ProgressDialog dialog = Functions.getProgressDialog(activity, "Retrieving data…");
		// getProgressDialog must show the dialog before returning it.
		assertTrue(dialog.isShowing());
		assertEquals("Retrieving data…", shadowOf(dialog).getMessage().toString());
	}
}
