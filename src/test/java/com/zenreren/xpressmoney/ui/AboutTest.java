/*
 * Robolectric screen tests for the About Us tab, driven through ScreenTestBase helpers that open a
 * home button, click, read text and take the next started intent. Each page opens inside the tab's
 * activity group, and its back button destroys it and leaves AboutUs on top. The company link
 * starts a view intent for the site, and the first child finishing ends the group along with the
 * tab host.
 */
package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class AboutTest extends ScreenTestBase {

	@Test
	public void pagesOpenInsideTheGroupAndBackReturnsToAboutUs() {
		openFromHome(R.id.AboutUs_button);
		int[] buttons = { R.id.compy_info_button, R.id.services_button, R.id.security_button };
		int[] texts = { R.id.companyInfoBody_text, R.id.services_Body_text, R.id.security_Body_text };
		String[] starts = { "Globe Remit is one of", "We offer a bouquet", "We maintain stringent" };
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(screen() instanceof AboutUs);
			click(screen(), buttons[i]);
			Activity page = screen();
			assertTrue(text(page, texts[i]).startsWith(starts[i]));
			click(page, R.id.back_button);
			// The page is destroyed, not hidden, because finishFromChild destroys the top child
			// and starts the one under it again.
			assertTrue(page.isDestroyed());
		}
		assertTrue(screen() instanceof AboutUs);
	}

	@Test
	public void companyLinkStartsABrowser() {
		openFromHome(R.id.AboutUs_button);
		click(screen(), R.id.compy_info_button);
		click(screen(), R.id.companyInfoLink_text);
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.globeremit.example", browser.getDataString());
	}

	@Test
	public void firstChildFinishingEndsTheGroup() {
		openFromHome(R.id.AboutUs_button);
		screen().finish();
		// the group is the tab's activity, so its finish() closes the tab host, as on a device
		assertTrue(tabHost.get().isFinishing());
	}
}
