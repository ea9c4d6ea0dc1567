/*
 * Inflates the feedback layout through data binding and gives the binding this activity. It then
 * makes the layout's toolbar the action bar, and the toolbar's navigation icon closes the screen.
 */
package com.fenlerix.digitalom.ui.feedback;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.databinding.ActivityCustomerFeedbackBinding;
import com.fenlerix.digitalom.ui.base.BaseActivity;

/**
 * Customer feedback screen; its toolbar goes back.
 */
public class CustomerFeedbackActivity extends BaseActivity {

    private ActivityCustomerFeedbackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_feedback, null);
        binding.setActivity(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed just above,
        // which needs a view with id toolbar in the layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> finish());
    }
}
