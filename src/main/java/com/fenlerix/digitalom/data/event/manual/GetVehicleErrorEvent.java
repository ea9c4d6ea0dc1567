package com.fenlerix.digitalom.data.event.manual;

import com.fenlerix.digitalom.data.event.Event;

/**
 * Posted when the vehicle lookup fails; carries the error text to show.
 */
public class GetVehicleErrorEvent extends Event {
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
