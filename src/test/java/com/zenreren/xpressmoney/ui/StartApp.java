/*
 * Runs the app once, as a launch would, and keeps a picture of its first screen. The replacement
 * service starts first, and both addresses are set before the activity is built so that setup
 * already sees them. After the main looper has run the posted work, the window's view tree is
 * drawn into a bitmap and written as a PNG.
 */
package com.zenreren.xpressmoney.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.peltevo.xpressmoney.ConstantValues;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import remitservice.RemitServer;

/**
 * The start, not a test: runs the remittance service replacement, starts the launcher activity
 * the manifest names as the device would, and saves a picture of its screen in
 * target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		RemitServer server = RemitServer.start(new File("stubs/service"));
		ConstantValues.LIVE_WSDL_URL = server.serviceUrl();
		ConstantValues.offersImageUrl = server.offersUrl();

		Application application = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent names the class to build through its component, so no
		// activity is named here.
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the work the activity posted during setup, so the picture shows its result.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// setup() has laid out the decor view, so its size becomes the bitmap's;
		// Bitmap.createBitmap throws when either side is zero.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/home-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; its screen is in " + file);
		server.stop();
	}
}
