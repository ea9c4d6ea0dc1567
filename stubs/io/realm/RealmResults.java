/*
 * Stand-in for the io.realm database library's query results. It keeps the objects that matched when
 * the query ran.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Objects found by a query.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }

    /**
     * Deletes every object of these results from the store and empties the results.
     *
     * @return true if any object was deleted.
     */
    public boolean deleteAllFromRealm() {
        for (E object : this) {
            object.deleteFromRealm();
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
