package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the styled-toast helper (not served): builds a platform Toast of the text. The
 * info and error styles and the icon of the library are not drawn; both kinds are plain toasts.
 */
public class Toasty {

    /**
     * Builds an info toast, not yet shown.
     *
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG; anything else is short
     * @param withIcon whether the library would draw its icon (not drawn here)
     */
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, toastDuration(duration));
    }

    /**
     * Builds an error toast, not yet shown; arguments as in {@link #info}.
     */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, toastDuration(duration));
    }

    private static int toastDuration(int duration) {
        return duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
