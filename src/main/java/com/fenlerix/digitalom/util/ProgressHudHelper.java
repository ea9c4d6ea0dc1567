package com.fenlerix.digitalom.util;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressHudHelper {

    /**
     * A single shared HUD: while one is showing, further show calls do nothing until dismissHud
     * clears it.
     */
    public static KProgressHUD hud;

    public static void dismissHud(){
        if(hud != null){
            hud.a();
            // Clearing the reference lets the next show call build a fresh HUD.
            hud = null;
        }
    }

    public static void showSpinner(Activity context, String message, boolean cancellable){
        if (hud == null) {
            hud = KProgressHUD.a(context);
            hud.a(KProgressHUD.Style.SPIN_INDETERMINATE);

            hud.a(message);
            hud.a(cancellable);
            hud.a(2);
            hud.a(0.2f);

            hud.c();
        }
    }

    public static void showPieProgress(Activity context, String message, boolean cancellable){
        if (hud == null) {
            hud = KProgressHUD.a(context);
            hud.a(KProgressHUD.Style.PIE_DETERMINATE);

            hud.a(message);
            hud.a(cancellable);
            // The pie HUD is set up with 100 as its maximum.
            hud.b(100);

            hud.c();
        }
    }
}
