// Stand-in for Crashlytics (a crash reporting service): the kit handed to Fabric.
package com.crashlytics.android;

public class Crashlytics {
    @Override
    public String toString() {
        return "Crashlytics";
    }
}
