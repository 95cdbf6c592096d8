// Stand-in for Fabric (io.fabric.sdk.android, served by no registry reachable here; its crash-reporting
// service is gone): with() starts nothing, so the Application's onCreate runs on.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
