/*
 * Presses each of HomeScreen's five buttons in turn and checks the tab and screen it opens, then
 * sends the tab host a result that switches its tab.
 */
package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class HomeScreenTest extends ScreenTestBase {

	@Test
	public void eachButtonOpensItsTabAndHomeClosesTheTabHost() {
		int[] buttons = { R.id.Tracker_button, R.id.FindAgent_button, R.id.CalculateFee_button, R.id.Offers_button,
				R.id.AboutUs_button };
		Class<?>[] screens = { TrackerActivity.class, FindAgentActivity.class, CalculateFee.class, Offers.class,
				AboutUs.class };
		// Buttons and screens are paired by index, and that index is also the tab the host must
		// show, so button 2 must open tab 2 with CalculateFee.
		for (int tab = 0; tab < buttons.length; tab++) {
			openFromHome(buttons[tab]);
			assertEquals(tab, tabHost.get().getTabHost().getCurrentTab());
			Activity screen = screen();
			assertEquals(screens[tab], screen.getClass());
			click(screen, R.id.btnHome);
			assertTrue(tabHost.get().isFinishing());
			// Destroys this tab host before the next pass builds another from the same HomeScreen,
			// which openFromHome reuses while home is set.
			closeTabHost();
		}
	}

	@Test
	public void aResultForTheTabHostSelectsItsTabAndKeepsFiveTabs() {
		CommonTabHostActivity host = openFromHome(R.id.FindAgent_button);
		// The extra SelectedTab 2 asks for the third tab, the one the fee button opens in the loop
		// above.
		host.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("SelectedTab", 2));
		settle();
		assertEquals(5, host.getTabWidget().getTabCount());
		assertEquals(2, host.getTabHost().getCurrentTab());
		assertEquals(CalculateFee.class, screen().getClass());
	}
}
