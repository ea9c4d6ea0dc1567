/*
 * Gives fragments the same event wiring as BaseActivity: registration with the default EventBus
 * happens in onStart and ends in onStop, so events arrive only while the fragment is started. The
 * empty network-event handlers supply the @Subscribe methods EventBus needs, and subclasses can
 * override them.
 */
package com.fenlerix.digitalom.ui.base;

import androidx.fragment.app.Fragment;

import com.fenlerix.digitalom.data.event.network.InternetConnectionEnabledEvent;
import com.fenlerix.digitalom.data.event.network.NoNetworkConnectionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseFragment extends Fragment {
    /**
     * The logger is named after the base class, so log lines from every subclass carry the
     * BaseFragment tag.
     */
    private final Logger logger = LoggerFactory.getLogger(BaseFragment.class.getSimpleName());

    @Override
    public void onStart() {
        super.onStart();
        registerEvents();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEvents();
    }

    private void registerEvents() {
        logger.info("--> registerEvents <--");
        EventBus.getDefault().register(this);
    }

    private void unregisterEvents() {
        logger.info("--> unregisterEvents <--");
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(InternetConnectionEnabledEvent event) {

    }

    @Subscribe
    public void onEvent(NoNetworkConnectionEvent event) {

    }
}
