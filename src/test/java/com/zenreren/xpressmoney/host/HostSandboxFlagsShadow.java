package com.zenreren.xpressmoney.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The SDK sandbox flag that makes LocalActivityManager ask the package manager for a sandbox
 * package, which Robolectric can't answer; a device without the sandbox has it off.
 */
@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
public class HostSandboxFlagsShadow {

	@Implementation
	public static boolean sandboxActivitySdkBasedContext() {
		return false;
	}
}
