package com.fenlerix.digitalom.data.managers.event;

import com.fenlerix.digitalom.data.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Event manager: posts the managers' results on the default EventBus.
 */
public class EventManager {

    private final static Logger LOG = LoggerFactory.getLogger(EventManager.class.getSimpleName());

    /**
     * Publish event.
     *
     * @param source name of the publisher, only logged.
     * @param event  event to post.
     */
    public static void publishEvent(String source, Event event) {
        LOG.debug(source + " publishes " + event.getClass().getSimpleName());
        EventBus.getDefault().post(event);
    }
}
