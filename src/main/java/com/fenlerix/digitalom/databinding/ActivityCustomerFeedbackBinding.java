package com.fenlerix.digitalom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.digitalom.ui.feedback.CustomerFeedbackActivity;

/**
 * Binding of res/layout/activity_customer_feedback.xml, the customer feedback screen:
 * its views with ids and the activity variable.
 */
public abstract class ActivityCustomerFeedbackBinding extends ViewDataBinding {

    @Nullable
    protected CustomerFeedbackActivity mActivity;

    protected ActivityCustomerFeedbackBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setActivity(@Nullable CustomerFeedbackActivity activity);
}
