/*
 * An Event subclass holding one GetVehicleResult, null until setData runs; getData returns the
 * last value set.
 */
package com.fenlerix.digitalom.data.event.manual;

import com.fenlerix.digitalom.data.event.Event;
import com.fenlerix.digitalom.data.model.GetVehicleResult;

public class GetVehicleEvent extends Event {
    /**
     * Results data
     */
    private GetVehicleResult data;

    public GetVehicleResult getData() {
        return data;
    }

    public void setData(GetVehicleResult data) {
        this.data = data;
    }
}
