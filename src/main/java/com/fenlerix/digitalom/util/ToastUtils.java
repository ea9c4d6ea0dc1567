package com.fenlerix.digitalom.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * @ClassName ToastUtils
 * @Description A env to show toast dialog
 */
public class ToastUtils {
    /**
     * show centered toast alert
     */
    public static void showInfoToast(Activity context, String content, int duration){
        // The toast is recentred after creation, so the gravity set here overrides whatever
        // position the factory gave it.
        Toast toast = Toasty.info(context, content, duration,true);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    /**
     * show centered toast alert
     */
    public static void showErrorToast(Activity context, String content, int duration){
        Toast toast = Toasty.error(context, content, duration,true);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
