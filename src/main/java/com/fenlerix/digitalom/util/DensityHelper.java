/*
 * Caches the application's display metrics and densities in static fields set by init. The first
 * call, while density is still 0, records density and registers a callback that refreshes
 * scaledDensity on configuration changes. Later calls only replace displayMetrics and register
 * nothing more.
 */
package com.fenlerix.digitalom.util;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public class DensityHelper {

    private static float density = 0;

    private static DisplayMetrics displayMetrics;

    private static float scaledDensity;


    public static void init(@NonNull Application application) {
        displayMetrics = application.getResources().getDisplayMetrics();
        if (density == 0) {
            density = displayMetrics.density;
            // Re-read the scaled density whenever the font scale changes
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Null configurations and non-positive font scales are ignored, so
                    // scaledDensity keeps its last value.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // scaledDensity stays 0 until the first configuration change, because the
                        // value at init is not read.
                        scaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
    }


}
