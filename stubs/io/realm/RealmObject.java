/*
 * Stand-in for the io.realm database library's model base class. It keeps whether the object was
 * deleted from the in-memory store.
 */
package io.realm;

/**
 * Base class of the stored models.
 */
public abstract class RealmObject {

    /**
     * Set under the store's lock once the object is removed from the store.
     */
    volatile boolean deleted;

    /**
     * @return false once the object is deleted from the store; unmanaged and stored objects are valid.
     */
    public final boolean isValid() {
        return !deleted;
    }

    /**
     * Removes this stored object from the store.
     *
     * @throws IllegalArgumentException when the object is not stored.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
