package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class AboutTest extends ScreenTestBase {

	@Test
	public void companyInformationOpensInsideTheGroupAndBackReturns() {
		openFromHome(R.id.AboutUs_button);
		assertEquals(4, tabHost.get().getTabHost().getCurrentTab());
		Activity about = screen();
		assertTrue(about instanceof AboutUs);

		click(about, R.id.compy_info_button);
		Activity info = screen();
		assertTrue(info instanceof CompanyInfo);
		assertTrue(text(info, R.id.companyInfoBody_text).startsWith("Globe Remit is one of"));

		click(info, R.id.companyInfoLink_text);
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.globeremit.example", browser.getDataString());

		click(info, R.id.back_button);
		assertTrue(screen() instanceof AboutUs);
		assertTrue(info.isDestroyed());
	}
}
