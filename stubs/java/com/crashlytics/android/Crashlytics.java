// Stand-in for Crashlytics (com.crashlytics.android, served by no registry reachable here; its service is
// gone): a kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
