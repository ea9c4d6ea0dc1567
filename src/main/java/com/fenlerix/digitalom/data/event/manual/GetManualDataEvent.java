/*
 * An Event subclass carrying two separate results, a list of Manual entries and one LocalManual.
 * Each field has its own setter and stays null until that setter runs, so a receiver may find
 * either one filled without the other.
 */
package com.fenlerix.digitalom.data.event.manual;

import com.fenlerix.digitalom.data.event.Event;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;

import java.util.List;

public class GetManualDataEvent extends Event {
    /**
     * Result data
     */
    private List<Manual> data;
    private LocalManual manual;

    public List<Manual> getData() {
        return data;
    }

    public LocalManual getManual() {
        return manual;
    }

    public void setData(List<Manual> data) {
        this.data = data;
    }

    public void setManual(LocalManual manual) {
        this.manual = manual;
    }
}
