/*
 * Screen tests for the Find Agent tab, run against a geocoder shadow that knows only Mumbai and
 * Thane and is reset before each test. fixNearThane delivers one GPS fix to the application's
 * LocationManager and to the current screen's, then settles. The tests cover the search, the agent
 * list, agent details with next and previous agents, map pins and directions, merging of the send
 * and receive country lists, filling country and city from the current location, removal of the
 * location listener, and the search form's alerts.
 */
package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.peltevo.xpressmoney.ConstantValues;
import com.zenreren.utils.UserCurrentGeolocationData;
import com.zenreren.xpressmoney.findagent.GeolocationAsynTask;
import com.zenreren.xpressmoney.host.HostGeocoderShadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class FindAgentTest extends ScreenTestBase {

	@Before
	public void knownPlaces() {
		// Clears the places and the main-thread flag left by an earlier test, because this static
		// state outlives each test.
		HostGeocoderShadow.reset();
		HostGeocoderShadow.places.add(place("Mumbai", 18.9388, 72.8354));
		HostGeocoderShadow.places.add(place("Thane", 19.2183, 72.9781));
	}

	private static Address place(String city, double latitude, double longitude) {
		Address address = new Address(Locale.US);
		address.setLocality(city);
		address.setCountryName("India");
		address.setCountryCode("IN");
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return address;
	}

	/**
	 * The device reports a fix near Thane to whoever listens for one. Robolectric keeps listeners
	 * per LocationManager, and a screen in the tab host has its own, so each one hears it.
	 */
	private void fixNearThane() {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(19.2);
		// The point 19.2, 72.97 lies about 0.02 degrees from Thane and about 0.29 from Mumbai, so
		// the nearest-place lookup gives Thane.
		location.setLongitude(72.97);
		// Before any tab host opens there is no screen, so only the application hears the fix.
		Context[] contexts = { RuntimeEnvironment.getApplication(), tabHost == null ? null : screen() };
		for (Context context : contexts) {
			if (context != null)
				shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		}
		settle();
	}

	private Activity searchForm() {
		openFromHome(R.id.FindAgent_button);
		assertEquals(1, tabHost.get().getTabHost().getCurrentTab());
		Activity form = screen();
		assertTrue(form instanceof FindAgentActivity);
		return form;
	}

	private static List<Overlay> pins(Activity screen) {
		return ((MapView) screen.findViewById(R.id.AddressMap)).getOverlays();
	}

	/** Presses a button on a screen with a map, and waits for the map to change its pins. */
	private static List<Overlay> pinsAfterClick(Activity screen, int id) {
		// Copied, because the map's overlay list changes in place and would otherwise always equal
		// itself.
		List<Overlay> before = new ArrayList<Overlay>(pins(screen));
		click(screen, id);
		waitFor(() -> !pins(screen).equals(before));
		return pins(screen);
	}

	private Activity search(String city, String zip) {
		Activity form = screen();
		type(form, R.id.etEnterCity, city);
		type(form, R.id.etEnterZipCode, zip);
		click(form, R.id.btnSearch);
		return screen();
	}

	@Test
	public void findsAgentsAndShowsTheirDetailsAndMap() {
		startHome();
		// The fix arrives on the home screen, before any search screen exists.
		fixNearThane();
		Activity form = searchForm();
		click(form, R.id.btnReceive);
		pick(form, R.id.btnSelCountry, "India");
		Activity list = search("mumbai", "");
		assertTrue(list instanceof FindAgentListActivity);
		// Three agents match Mumbai, and the header echoes the country and the city exactly as
		// typed, in lowercase.
		assertEquals("3 Locations", text(list, R.id.tvNoOfLoc));
		assertEquals("India", text(list, R.id.tvCountry));
		assertEquals("mumbai", text(list, R.id.tvCity));

		ListView rows = (ListView) list.findViewById(R.id.lvAgent);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		settle();
		Activity details = screen();
		assertTrue(details instanceof AgentDetailsActivity);
		waitFor(() -> !pins(details).isEmpty());
		assertEquals("Fort Exchange House", text(details, R.id.tvAgentName));
		assertEquals("Mon-Sat 09:00-19:00", text(details, R.id.tvWorking_hours));
		// 21.4 miles is the span from Thane to Mumbai, about 34 km.
		assertEquals("21.4 miles", text(details, R.id.tvDistance));
		// The first agent has no previous one, so its left arrow is hidden.
		assertEquals(View.INVISIBLE, details.findViewById(R.id.btnLeftArraow).getVisibility());
		assertEquals(1, pins(details).size());

		// the pin of the agent before goes
		assertEquals(1, pinsAfterClick(details, R.id.btnRightArraow).size());
		assertEquals("Bandra Money Point", text(details, R.id.tvAgentName));
		assertEquals("+91 22 5550 0202", text(details, R.id.tvPhoneNo));
		assertEquals(View.VISIBLE, details.findViewById(R.id.btnLeftArraow).getVisibility());

		click(details, R.id.btnDirection);
		Intent directions = nextStarted();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The route starts at Thane's geocoded position, not at the raw fix 19.2, 72.97, and ends
		// at Mumbai's position, where the agent's city resolves.
		assertEquals("https://maps.google.com/maps?saddr=19.2183,72.9781&daddr=18.9388,72.8354",
				directions.getDataString());

		// the next agent's city is not found: no pin of the agent before stays
		Address mumbai = HostGeocoderShadow.places.remove(0);
		assertEquals(0, pinsAfterClick(details, R.id.btnRightArraow).size());
		HostGeocoderShadow.places.add(mumbai);
		assertEquals(1, pinsAfterClick(details, R.id.btnLeftArraow).size());

		click(details, R.id.btnMap);
		Activity map = screen();
		assertTrue(map instanceof AgentMapActivity);
		waitFor(() -> !pins(map).isEmpty());
		// The map screen looks its addresses up by name off the main thread.
		assertFalse(HostGeocoderShadow.nameLookedUpOnMainThread);
		MapView mapView = (MapView) map.findViewById(R.id.AddressMap);
		// A tap 4 pixels above the map's centre must land on the pin, and the pin answers with the
		// agent's name.
		float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f - 4;
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("Bandra Money Point", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		alert();

		// Three backs leave the map, the details and the list in turn, returning to the search
		// form, which still shows India.
		click(map, R.id.back_button);
		click(screen(), R.id.back_button);
		click(screen(), R.id.back_button);
		assertTrue(screen() instanceof FindAgentActivity);
		assertEquals("India", text(screen(), R.id.btnSelCountry));
		// Adding the zip code 400001 narrows the three Mumbai agents to two.
		list = search("mumbai", "400001");
		assertEquals("2 Locations", text(list, R.id.tvNoOfLoc));
		assertEquals("400001", text(list, R.id.tvZipCode));
	}

	@Test
	public void sendAndReceiveTogetherMergeTheirCountries() {
		Activity form = searchForm();
		// both tapped before the first list comes
		form.findViewById(R.id.btnSend).performClick();
		form.findViewById(R.id.btnReceive).performClick();
		settle();
		// The picker lists both services' countries together in alphabetical order, each country
		// once.
		assertEquals(Arrays.asList("India", "Philippines", "United Arab Emirates", "United Kingdom", "United States"),
				wheelItems(openWheel(form, R.id.btnSelCountry).get()));
	}

	@Test
	public void changingServicesKeepsTheChosenCountryOnItsNewList() {
		Activity form = searchForm();
		click(form, R.id.btnReceive);
		pick(form, R.id.btnSelCountry, "United Kingdom");
		// Tapping Send after United Kingdom was picked under Receive keeps it chosen, and London
		// finds one agent.
		click(form, R.id.btnSend);
		assertEquals("1 Locations", text(search("London", ""), R.id.tvNoOfLoc));
		click(screen(), R.id.back_button);
		form = screen();
		assertEquals("United Kingdom", text(form, R.id.btnSelCountry));
		click(form, R.id.btnSend);
		// On the new list the chosen country comes first, ahead of the others.
		assertEquals(Arrays.asList("United Kingdom", "India", "Philippines"),
				wheelItems(openWheel(form, R.id.btnSelCountry).get()));
	}

	@Test
	public void currentLocationFillsCountryAndCityWhenTheFixArrives() {
		Activity form = searchForm();
		click(form, R.id.btnReceive);
		form.findViewById(R.id.btnCurrentLoc).performClick();
		fixNearThane();
		// The country is filled in upper case from the geocoded country name, and the city from
		// the locality of Thane, the nearest place.
		assertEquals("INDIA", text(form, R.id.btnSelCountry));
		assertEquals("Thane", text(form, R.id.etEnterCity));
	}

	@Test
	public void currentLocationChoosesOnlyACountryOnTheList() {
		UserCurrentGeolocationData nairobi = new UserCurrentGeolocationData();
		nairobi.setCity("Nairobi");
		nairobi.setCountry("Kenya");
		// Sets the current location directly, to a country that the Receive list does not have.
		ConstantValues.currentLocation = nairobi;
		Activity form = searchForm();
		// tapped before the list has come
		form.findViewById(R.id.btnReceive).performClick();
		form.findViewById(R.id.btnCurrentLoc).performClick();
		settle();
		// The city is taken even though Kenya cannot be chosen, so the country keeps its label.
		assertEquals("Nairobi", text(form, R.id.etEnterCity));
		assertEquals("Select Country", text(form, R.id.btnSelCountry));
		// A second tap, once the list has loaded, still finds no Kenya to choose.
		click(form, R.id.btnCurrentLoc);
		assertEquals("Select Country", text(form, R.id.btnSelCountry));
	}

	@Test
	public void currentLocationLeavesNoDialogOrListenerBehind() {
		Activity form = searchForm();
		click(form, R.id.btnReceive);
		LocationManager manager = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
		// location is off, so no fix is coming
		shadowOf(manager).setLocationEnabled(false);
		click(form, R.id.btnCurrentLoc);
		shadowOf(manager).setLocationEnabled(true);
		// a fix with no address found brings the alert, and no more fixes are asked for
		HostGeocoderShadow.places.clear();
		form.findViewById(R.id.btnCurrentLoc).performClick();
		shadowOf(manager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
		settle();
		assertEquals("Service Temporarily Unavialable.", alert());
		// The listener is removed after that one fix.
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		// a request still waiting ends with the screen
		form.findViewById(R.id.btnCurrentLoc).performClick();
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
		closeTabHost();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void locationTaskAsksForUpdatesFromItsWorkerThread() {
		FindAgentActivity form = (FindAgentActivity) searchForm();
		LocationManager manager = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
		new GeolocationAsynTask(manager, form, (ProgressBar) form.findViewById(R.id.find_agent_progressbar)).execute();
		// The listener is registered asynchronously, so the test waits for it instead of checking
		// at once.
		waitFor(() -> !shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void searchWithoutCityOrWithoutAgentsShowsItsAlert() {
		Activity form = searchForm();
		// The service is checked first, then the city, then whether any agent exists; the form
		// stays on top throughout.
		click(form, R.id.btnSearch);
		assertEquals("Please select \"Service\".", alert());
		click(form, R.id.btnReceive);
		pick(form, R.id.btnSelCountry, "India");
		search("", "");
		assertEquals("Please enter \"City\".", alert());
		search("Pune", "");
		// Pune has no agents, and the alert names the city that was searched.
		assertEquals("No agent found in Pune", alert());
		assertTrue(screen() instanceof FindAgentActivity);

		// New search resets the country to its label and empties the city.
		click(form, R.id.btnNewSearch);
		assertEquals("Select Country", text(form, R.id.btnSelCountry));
		assertEquals("", text(form, R.id.etEnterCity));
	}
}
