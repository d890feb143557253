// Stand-in for Fabric's Kit (io.fabric.sdk.android): a component handed to Fabric.Builder.kits(...).
package io.fabric.sdk.android;

public abstract class Kit {

    protected Kit() {
    }
}
