// Stand-in for Fabric (a reporting service): logs the kits it is set up with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "set up with " + Arrays.toString(kits));
    }
}
