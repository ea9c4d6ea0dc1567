package com.fenlerix.digitalom.data.event;

/**
 * Base type of every event posted on the default EventBus through EventManager.
 */
public class Event {
}
