/*
 * Sets an activity window's status bar per API level. setStatusBarColor applies a colour from
 * Lollipop on, with a separate choice for devices before Marshmallow. setImmersiveStatusBar sets
 * system UI flags for drawing under the bar and for dark icons. On KitKat only, it also toggles
 * translucency and the first content child's fitsSystemWindows.
 */
package com.fenlerix.digitalom.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarUtils {

    public static int defaultStatusBarColor = Color.parseColor("#33000000");


    /**
     * preMColor: -2 keeps statusColor before M, -1 uses defaultStatusBarColor, any
     * other value is used as the colour. Below Lollipop nothing is changed.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, int preMColor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            int colorInt = statusColor;

            // Example: on API 22 with preMColor -1 the bar gets defaultStatusBarColor, and with -2
            // it keeps statusColor; on API 23 and up preMColor is ignored.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                if (preMColor != -2) {
                    colorInt = preMColor;
                    if (preMColor == -1) {
                        colorInt = defaultStatusBarColor;
                    }
                }
            }

            window.setStatusBarColor(colorInt);
        }
    }

    public static void setImmersiveStatusBar(Activity activity, boolean isStatusBar, boolean isDarkColor) {
        int showStatus = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && isStatusBar) {
            showStatus = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        // The light status bar flag draws dark icons for light backgrounds and exists only from M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDarkColor) {
            showStatus = showStatus | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        // Replaces all system UI visibility flags on the decor view, so any flag set elsewhere is
        // cleared.
        activity.getWindow().getDecorView().setSystemUiVisibility(showStatus);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            if (isStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            ViewGroup contentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            contentView.getChildAt(0).setFitsSystemWindows(!isStatusBar);
        }
    }
}
