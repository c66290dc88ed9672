package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class HomeScreenTest extends ScreenTestBase {

	@Test
	public void eachButtonOpensItsTabAndHomeClosesTheTabHost() {
		int[] buttons = { R.id.Tracker_button, R.id.FindAgent_button, R.id.CalculateFee_button, R.id.Offers_button,
				R.id.AboutUs_button };
		Class<?>[] screens = { TrackerActivity.class, FindAgentActivity.class, CalculateFee.class, Offers.class,
				AboutUs.class };
		for (int tab = 0; tab < buttons.length; tab++) {
			openFromHome(buttons[tab]);
			assertEquals(tab, tabHost.get().getTabHost().getCurrentTab());
			Activity screen = screen();
			assertEquals(screens[tab], screen.getClass());
			click(screen, R.id.btnHome);
			assertTrue(tabHost.get().isFinishing());
			closeTabHost();
		}
	}
}
