/*
 * Tracks transfers by XPIN on the tracker tab against the replacement service and checks the
 * status text, icon and alert for each kind of answer.
 */
package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.peltevo.xpressmoney.ConstantValues;

import org.junit.Test;

public class TrackerTest extends ScreenTestBase {

	private Activity tracker;

	/**
	 * Sets tracker for the assertions that follow, and every test calls it first.
	 */
	private void track(String xpin) {
		openFromHome(R.id.Tracker_button);
		tracker = screen();
		enter(xpin);
		click(tracker, R.id.btnTrack);
	}

	/** Types the XPIN the way a user does, into whichever field has the focus. */
	private void enter(String xpin) {
		// Focus starts in the first field, and each character goes to whichever field has focus,
		// so moving on is left to the screen. In the first test the second field ends with 5678,
		// characters 5 to 8.
		tracker.findViewById(R.id.etXPIN1).requestFocus();
		int[] fields = { R.id.etXPIN1, R.id.etXPIN2, R.id.etXPIN3, R.id.etXPIN4 };
		// Each character goes to at most one field: the break stops at the first focused field,
		// and when no field has focus the character is dropped.
		for (char c : xpin.toCharArray()) {
			for (int id : fields) {
				EditText field = (EditText) tracker.findViewById(id);
				if (field.isFocused()) {
					field.append(String.valueOf(c));
					break;
				}
			}
		}
	}

	@Test
	public void collectedTransferShowsItsStatus() {
		track("1234567890123456");
		assertTrue(tracker instanceof TrackerActivity);
		assertEquals(0, tabHost.get().getTabHost().getCurrentTab());
		assertEquals("5678", ((EditText) tracker.findViewById(R.id.etXPIN2)).getText().toString());
		assertEquals(View.VISIBLE, tracker.findViewById(R.id.llStatus).getVisibility());
		assertEquals("Collected", text(tracker, R.id.status_text));
		assertEquals(R.drawable.collected,
				shadowOf(((ImageView) tracker.findViewById(R.id.status_logo)).getDrawable()).getCreatedFromResId());
		// alert() gives null when no alert is showing and dismisses one that is, so the checks
		// that follow start with none.
		assertNull(alert());

		click(tracker, R.id.btnNewSearch);
		assertEquals("", text(tracker, R.id.etXPIN1));
		assertEquals(View.INVISIBLE, tracker.findViewById(R.id.llStatus).getVisibility());
	}

	@Test
	public void pendingAndDeclinedTransfersShowTheirStatus() {
		track("abcd1234efgh5678");
		assertEquals("Pending", text(tracker, R.id.status_text));
		assertEquals(R.drawable.pending,
				shadowOf(((ImageView) tracker.findViewById(R.id.status_logo)).getDrawable()).getCreatedFromResId());

		click(tracker, R.id.btnNewSearch);
		// enter() moves focus back to the first field, so this XPIN starts there after the new
		// search.
		enter("9999888877776666");
		click(tracker, R.id.btnTrack);
		assertEquals("Cancelled", text(tracker, R.id.status_text));
		assertEquals(R.drawable.declined,
				shadowOf(((ImageView) tracker.findViewById(R.id.status_logo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void unknownXpinBringsTheInvalidAlert() {
		track("0000000000000000");
		assertEquals("Invalid XPIN.", alert());
		assertEquals(View.INVISIBLE, tracker.findViewById(R.id.llStatus).getVisibility());
	}

	@Test
	public void emptyAndShortXpinBringTheirAlerts() {
		track("");
		assertEquals("Enter the 16 digit XPIN code.", alert());
		// These are typed after the first alert was dismissed, and five characters bring the
		// short-code message instead of the empty-field one.
		enter("12345");
		click(tracker, R.id.btnTrack);
		assertEquals("Enter a valid 16 digit XPIN code.", alert());
	}

	@Test
	public void unreachableServiceBringsTheServiceAlert() {
		// Port 1 on the local host refuses the connection, so the tracking request fails.
		ConstantValues.LIVE_WSDL_URL = "http://127.0.0.1:1/XMUtilWS/services/XMUtilService?wsdl";
		track("1234567890123456");
		assertEquals("Service Temporarily Unavialable.", alert());
	}
}
