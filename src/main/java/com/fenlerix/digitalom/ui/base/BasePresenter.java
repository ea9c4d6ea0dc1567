/*
 * Holds a presenter's view between attachView and detachView and keeps EventBus registration in
 * step with it. Attaching registers; detaching unregisters and clears the view, after which
 * getView returns null. The isRegistered checks keep repeated attach or detach calls from
 * throwing.
 */
package com.fenlerix.digitalom.ui.base;

import org.greenrobot.eventbus.EventBus;

public class BasePresenter<T extends BaseView> implements Presenter<T> {
    private T view;

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void detachView() {
        unregisterEventBus();
        this.view = null;
    }

    public void attachView(T view) {
        this.view = view;
        registerEventBus();
    }

    public T getView() {
        return view;
    }
}
