package d.a.a.a.a;

import android.app.Application;

/**
 * Stand-in for the start of the dialog library (not served). Its stand-in dialog
 * ({@code d.a.a.a.b.DialogBuilder}) takes its context at each call, so there is nothing to set up:
 * the start does nothing.
 */
public class DialogLibrary {

    /**
     * Starts the library for the application; nothing to do in the stand-in.
     */
    public static void init(Application application) {
    }
}
