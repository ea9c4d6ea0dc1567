/*
 * View helpers: screen width from the default display, resolving a string resource name to its
 * text, hiding the soft keyboard, and a per-view click debounce kept in the view's tag.
 */
package com.fenlerix.digitalom.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fenlerix.digitalom.App;

public class ViewUtils {

    public static int getScreenWidth(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String resolveString(Context context, String value){
        try{
            // Numeric strings are returned unchanged; anything else is looked up as a string
            // resource name in this package and returned as is when getIdentifier gives 0.
            Integer.parseInt(value);
            return value;
        }catch (Exception e){

            int resId = context.getResources().getIdentifier(value, "string", context.getPackageName());
            if(resId > 0){
                return context.getString(resId);
            }
            return value;
        }
    }

    /**
     * Hides the soft keyboard
     */
    public static void hideKeyboard(View contentView) {
        InputMethodManager manager = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }


    public static boolean isFastClick(View view){
        // The last click time is kept in the tag under key -1; a first click reads no tag and
        // compares against 0, so it is not fast.
        long lastClickTime = view.getTag(-1) == null ? 0 : (long)view.getTag(-1);
        // Clicks within 2000 ms count as fast, and the stored time is updated even then, so rapid
        // taps keep extending the window.
        boolean isFast = (SystemClock.elapsedRealtime() - lastClickTime) <= 2000;
        view.setTag(-1, SystemClock.elapsedRealtime());
        return isFast;
    }
}
