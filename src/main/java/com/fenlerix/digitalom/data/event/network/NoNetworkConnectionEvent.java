/*
 * An Event subclass with no fields; its type alone is the signal.
 */
package com.fenlerix.digitalom.data.event.network;

import com.fenlerix.digitalom.data.event.Event;

public class NoNetworkConnectionEvent extends Event {
}
