/*
 * Stand-in for the io.realm database library's query. It keeps the model class and the field values to
 * match, and runs them against the in-memory store.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Query over the stored objects of one model class.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final Map<Field, Object> conditions = new HashMap<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Matches the objects whose declared field holds the value.
     *
     * @throws IllegalArgumentException when the model class declares no such field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            conditions.put(field, value);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found", e);
        }
        return this;
    }

    /**
     * @return the first stored object that matches, or null when none does.
     */
    public E findFirst() {
        List<E> found = Realm.find(clazz, conditions);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(Realm.find(clazz, conditions));
    }
}
