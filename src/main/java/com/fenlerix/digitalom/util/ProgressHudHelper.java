/*
 * Keeps at most one KProgressHUD in a static field. Each show method creates and displays a HUD
 * only when none exists. dismissHud closes it and clears the field so the next show can create a
 * new one.
 */
package com.fenlerix.digitalom.util;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressHudHelper {

    public static KProgressHUD hud;

    public static void dismissHud(){
        if(hud != null){
            hud.dismiss();
            hud = null;
        }
    }

    public static void showSpinner(Activity context, String message, boolean cancellable){
        // A call while a HUD is already showing is ignored, including its message and style.
        if (hud == null) {
            hud = KProgressHUD.create(context);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);

            hud.setLabel(message);
            hud.setCancellable(cancellable);
            hud.setAnimationSpeed(2);
            hud.setDimAmount(0.2f);

            hud.show();
        }
    }

    public static void showPieProgress(Activity context, String message, boolean cancellable){
        if (hud == null) {
            hud = KProgressHUD.create(context);
            hud.setStyle(KProgressHUD.Style.PIE_DETERMINATE);

            hud.setLabel(message);
            hud.setCancellable(cancellable);
            hud.setMaxProgress(100);

            hud.show();
        }
    }
}
