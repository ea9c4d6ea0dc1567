/*
 * An Event subclass holding one OMConfig result, null until setData runs; getData returns the last
 * value set.
 */
package com.fenlerix.digitalom.data.event.manual;

import com.fenlerix.digitalom.data.event.Event;
import com.fenlerix.digitalom.data.model.OMConfig;

public class GetConfigEvent extends Event {
    /**
     * Result data
     */
    private OMConfig data;

    public OMConfig getData() {
        return data;
    }

    public void setData(OMConfig data) {
        this.data = data;
    }
}
