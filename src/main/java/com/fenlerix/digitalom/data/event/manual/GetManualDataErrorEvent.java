package com.fenlerix.digitalom.data.event.manual;

import com.fenlerix.digitalom.data.event.Event;

/**
 * Posted when reading the manuals of a vehicle fails; carries the error text to show.
 */
public class GetManualDataErrorEvent extends Event {
    /**
     * Error text
     */
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
