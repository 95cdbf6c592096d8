// Stand-in for Fabric's Kit (io.fabric.sdk.android, served by no registry reachable here): what Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
