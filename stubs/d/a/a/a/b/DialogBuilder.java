package d.a.a.a.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the dialog builder of the dialog library (not served): a title and up
 * to three buttons, shown as a platform AlertDialog whose positive, negative and neutral buttons
 * take the buttons in the order they were added. The builder can be shown again; each show builds
 * a new dialog, and {@link #dismiss()} dismisses the one shown last.
 */
public class DialogBuilder {

    /**
     * Told of a click on a button added with {@link #addButton(String, ButtonListener)}.
     */
    public interface ButtonListener {
        /**
         * @param dialog the builder; its {@link DialogBuilder#dismiss()} dismisses the dialog
         * @param which  the button clicked, as DialogInterface.BUTTON_POSITIVE / NEGATIVE / NEUTRAL
         * @param text   the button's text
         */
        void onClick(DialogBuilder dialog, int which, String text);
    }

    private static final int[] WHICH = {
            DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};

    private String title;
    private final List<String> texts = new ArrayList<>();
    private final List<ButtonListener> listeners = new ArrayList<>();
    /** Text colour per button; null keeps the theme's colour. */
    private final List<Integer> colors = new ArrayList<>();
    private AlertDialog shown;

    /**
     * Sets the title.
     */
    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Adds a button whose click calls the listener.
     */
    public DialogBuilder addButton(String text, ButtonListener listener) {
        return addButton(text, listener, null);
    }

    /**
     * Adds a button in the given colour (an ARGB int) that only dismisses.
     */
    public DialogBuilder addButton(String text, int color) {
        return addButton(text, null, color);
    }

    /**
     * Adds a cancel button that only dismisses.
     */
    public DialogBuilder addCancelButton(String text) {
        return addButton(text, null, null);
    }

    /**
     * Builds the dialog over the activity and shows it.
     */
    public void show(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            ButtonListener listener = listeners.get(i);
            DialogInterface.OnClickListener onClick = listener == null ? null
                    : (dialogInterface, which) -> listener.onClick(this, which, text);
            if (WHICH[i] == DialogInterface.BUTTON_POSITIVE) {
                builder.setPositiveButton(text, onClick);
            } else if (WHICH[i] == DialogInterface.BUTTON_NEGATIVE) {
                builder.setNegativeButton(text, onClick);
            } else {
                builder.setNeutralButton(text, onClick);
            }
        }
        shown = builder.create();
        shown.show();
        for (int i = 0; i < texts.size(); i++) {
            if (colors.get(i) != null) {
                shown.getButton(WHICH[i]).setTextColor(colors.get(i));
            }
        }
    }

    /**
     * Dismisses the dialog shown last.
     */
    public void dismiss() {
        if (shown != null) {
            shown.dismiss();
        }
    }

    private DialogBuilder addButton(String text, ButtonListener listener, Integer color) {
        texts.add(text);
        listeners.add(listener);
        colors.add(color);
        return this;
    }
}
