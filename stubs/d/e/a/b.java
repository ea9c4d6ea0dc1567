package d.e.a;

import android.util.Log;

/**
 * Stand-in for the logging library (not served): writes the message to the platform log under
 * one tag.
 */
public class b {

    private static final String TAG = "DigitalOM";

    /**
     * Logs a debug message.
     */
    public static void a(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs an error message.
     */
    public static void b(String message) {
        Log.e(TAG, message);
    }
}
