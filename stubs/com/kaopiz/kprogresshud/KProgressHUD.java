package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the progress HUD library (not served): a modal dialog holding a spinner or a
 * determinate progress bar and a label. Dialog work
 * is posted to the main looper when a call comes from another thread.
 */
public class KProgressHUD {

    /**
     * The kind of progress shown: an endless spinner, or a progress bar that fills up to the
     * maximum set with {@link #setMaxProgress(int)}.
     */
    public enum Style {
        SPIN_INDETERMINATE,
        PIE_DETERMINATE
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable;
    /** Negative until set: the dialog theme's own dimming is kept then. */
    private float dimAmount = -1f;
    private int maxProgress = 100;
    private ProgressBar progressBar;
    private Dialog dialog;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    /**
     * Creates a HUD for the given activity context; nothing shows until {@link #show()}.
     */
    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Sets the style.
     */
    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    /**
     * Sets the label shown under the progress.
     */
    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Sets whether Back cancels the HUD.
     */
    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    /**
     * Takes the spinner's animation speed; the platform spinner used here turns at its own fixed
     * speed, so the value has no effect.
     */
    public KProgressHUD setAnimationSpeed(int animationSpeed) {
        return this;
    }

    /**
     * Sets how much the screen behind the HUD is dimmed, from 0 (none) to 1 (black).
     */
    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * Sets the maximum of the determinate progress.
     */
    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    /**
     * Builds and shows the dialog.
     */
    public KProgressHUD show() {
        runOnMain(() -> {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            if (style == Style.PIE_DETERMINATE) {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(false);
                progressBar.setMax(maxProgress);
            } else {
                progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
            }
            content.addView(progressBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (!TextUtils.isEmpty(label)) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setGravity(Gravity.CENTER);
                content.addView(labelView);
            }
            dialog = new AlertDialog.Builder(context)
                    .setView(content)
                    .setCancelable(cancellable)
                    .create();
            if (dimAmount >= 0f) {
                dialog.getWindow().setDimAmount(dimAmount);
            }
            dialog.show();
        });
        return this;
    }

    /**
     * Sets the determinate progress, out of the maximum.
     */
    public void setProgress(int progress) {
        runOnMain(() -> {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * Dismisses the dialog; does nothing if it is not showing or its activity is already
     * destroyed (its window is gone then).
     */
    public void dismiss() {
        runOnMain(() -> {
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            dialog.dismiss();
        });
    }

    private void runOnMain(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            mainHandler.post(work);
        }
    }
}
