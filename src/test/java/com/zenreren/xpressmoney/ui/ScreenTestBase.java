package com.zenreren.xpressmoney.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevo.xpressmoney.ConstantValues;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import kankan.wheel.widget.WheelView;
import remitservice.RemitServer;

/**
 * Starts the app from HomeScreen against the remittance service replacement, and reads the
 * screens and dialogs the way a user sees them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	private static RemitServer server;
	protected ActivityController<HomeScreen> home;
	protected ActivityController<CommonTabHostActivity> tabHost;

	@Before
	public void pointAtReplacement() throws IOException {
		if (server == null)
			server = RemitServer.start(new File("stubs/service"));
		ConstantValues.LIVE_WSDL_URL = server.serviceUrl();
		ConstantValues.offersImageUrl = server.offersUrl();
		ConstantValues.currentLocation = null;
	}

	@After
	public void closeTabHost() {
		if (tabHost != null)
			tabHost.pause().stop().destroy();
		tabHost = null;
	}

	protected HomeScreen startHome() {
		home = Robolectric.buildActivity(HomeScreen.class).setup();
		return home.get();
	}

	/** Presses one of HomeScreen's buttons and starts the tab host it asks for. */
	protected CommonTabHostActivity openFromHome(int buttonId) {
		if (home == null)
			startHome();
		click(home.get(), buttonId);
		tabHost = Robolectric.buildActivity(CommonTabHostActivity.class, nextStarted()).setup();
		settle();
		return tabHost.get();
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity the user sees in the current tab, inside its group when it has one. */
	protected Activity screen() {
		Activity current = tabHost.get().getLocalActivityManager().getCurrentActivity();
		if (current instanceof ActivityGroup)
			current = ((ActivityGroup) current).getLocalActivityManager().getCurrentActivity();
		return current;
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (!view.performClick())
			fail("nothing handled the click on " + view);
		settle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Presses a picker on the screen, which opens the wheel over the tab host, and starts that
	 * wheel. The tab host is paused while the wheel shows.
	 */
	protected ActivityController<Wheel_Activity> openWheel(Activity screen, int buttonId) {
		click(screen, buttonId);
		Intent wheel = nextStarted();
		assertEquals(Wheel_Activity.class.getName(), wheel.getComponent().getClassName());
		tabHost.pause();
		return Robolectric.buildActivity(Wheel_Activity.class, wheel).setup();
	}

	/** The labels the wheel shows, in order. */
	protected static List<String> wheelItems(Wheel_Activity wheel) {
		LinearLayout items = ((WheelView) wheel.findViewById(R.id.sort_wheel_view)).getItemsLayout();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < items.getChildCount(); i++)
			labels.add(((TextView) items.getChildAt(i).findViewById(R.id.wheel_sort_textview)).getText().toString());
		return labels;
	}

	/** Drags the wheel by whole items: a positive count moves to later items. */
	protected static void drag(Wheel_Activity wheel, int items) {
		WheelView view = (WheelView) wheel.findViewById(R.id.sort_wheel_view);
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		float to = y - items * view.getItemsLayout().getChildAt(0).getHeight();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, to, 0));
	}

	/** Picks the label on the wheel a picker opens, presses Done and comes back to the tab host. */
	protected void pick(Activity screen, int buttonId, String label) {
		ActivityController<Wheel_Activity> wheel = openWheel(screen, buttonId);
		int index = wheelItems(wheel.get()).indexOf(label);
		assertTrue(label, index >= 0);
		drag(wheel.get(), index);
		click(wheel.get(), R.id.sort_selectioner);
		assertTrue(wheel.get().isFinishing());
		wheel.pause().stop().destroy();
		tabHost.resume();
		settle();
	}

	/** Runs the main looper until no request's progress dialog is showing any more. */
	protected static void settle() {
		waitFor(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof ProgressDialog && dialog.isShowing())
					return false;
			}
			return true;
		});
	}

	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The message of the alert shown last, or null when none is showing. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return message;
	}
}
