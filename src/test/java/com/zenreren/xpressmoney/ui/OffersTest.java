/*
 * Opens the offers tab from HomeScreen and checks its image list, first with the feed the
 * replacement service serves and then with the feed address unreachable.
 */
package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltevo.xpressmoney.ConstantValues;

import org.junit.Test;

public class OffersTest extends ScreenTestBase {

	private ListView rows;

	/**
	 * Must run before image(), because it sets rows to the list on the fourth tab (index 3); it
	 * then returns the offers screen.
	 */
	private Activity whatsNew() {
		openFromHome(R.id.Offers_button);
		assertEquals(3, tabHost.get().getTabHost().getCurrentTab());
		Activity offers = screen();
		assertTrue(offers instanceof Offers);
		rows = (ListView) offers.findViewById(R.id.offers_img_listview);
		return offers;
	}

	/**
	 * Reads a child view, so only rows the list has laid out can be read; a row that is not laid
	 * out gives null.
	 */
	private ImageView image(int row) {
		return (ImageView) rows.getChildAt(row).findViewById(R.id.offers_imageview);
	}

	@Test
	public void showsOneRowPerImageOfTheFeed() {
		Activity offers = whatsNew();
		// two images and the More Info footer
		waitFor(() -> rows.getCount() == 3 && image(0).getDrawable() != null && image(1).getDrawable() != null);
		assertEquals(64, ((BitmapDrawable) image(1).getDrawable()).getBitmap().getWidth());

		click(offers, R.id.MoreInfo_button);
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://social.example/sample-remit", browser.getDataString());
	}

	@Test
	public void unreachableFeedKeepsThePlaceholderRow() {
		// Port 1 on the local host refuses the connection, so the feed request fails.
		ConstantValues.offersImageUrl = "http://127.0.0.1:1/whatsnew/whatsnew.json";
		whatsNew();
		// Two rows remain, one fewer than with a loaded feed, and the first of them has a
		// background but no image.
		waitFor(() -> rows.getChildCount() == 2);
		assertEquals(2, rows.getCount());
		assertNull(image(0).getDrawable());
		assertNotNull(image(0).getBackground());
	}
}
