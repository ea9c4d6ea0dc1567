/*
 * Stand-in for the io.realm database library's Realm (the real library runs only on Android's native
 * libraries). It keeps the stored objects in memory, per model class, for the life of the process.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An instance of the in-memory store. Every store operation locks the store, so instances can be used
 * from any thread; transactions add nothing on top of that.
 */
public class Realm {

    /**
     * Stored objects per model class. Every configuration built here names the same default store.
     */
    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();

    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    /**
     * Nothing to load: the store lives in memory.
     */
    public static void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * @throws IllegalStateException when no default configuration was set.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("No default RealmConfiguration was found. Call setDefaultConfiguration() first.");
        }
        return new Realm();
    }

    /**
     * Empties the store that the configuration names.
     *
     * @return true once the data is deleted.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORE) {
            STORE.clear();
        }
        return true;
    }

    /**
     * Store operations lock the store themselves, so there is nothing to begin.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }

    /**
     * Copies the object's fields into the stored object of its class with the same primary key, or into
     * a new stored object when there is none (or the class has no primary key). The given object stays
     * unmanaged.
     *
     * @return the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Class<? extends RealmObject> clazz = object.getClass();
        synchronized (STORE) {
            List<RealmObject> rows = STORE.computeIfAbsent(clazz, c -> new ArrayList<>());
            try {
                RealmObject row = null;
                for (Field field : clazz.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        field.setAccessible(true);
                        for (RealmObject stored : rows) {
                            if (Objects.equals(field.get(stored), field.get(object))) {
                                row = stored;
                            }
                        }
                    }
                }
                if (row == null) {
                    row = clazz.getDeclaredConstructor().newInstance();
                    rows.add(row);
                }
                for (Field field : clazz.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(row, field.get(object));
                    }
                }
                return (E) row;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * @return the stored objects of the class whose fields hold the given values, in insertion order.
     */
    static <E extends RealmObject> List<E> find(Class<E> clazz, Map<Field, Object> conditions) {
        List<E> found = new ArrayList<>();
        synchronized (STORE) {
            try {
                for (RealmObject row : STORE.getOrDefault(clazz, new ArrayList<>())) {
                    boolean matches = true;
                    for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                        matches &= Objects.equals(condition.getKey().get(row), condition.getValue());
                    }
                    if (matches) {
                        found.add(clazz.cast(row));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }

    /**
     * Removes the stored object and marks it invalid.
     *
     * @throws IllegalArgumentException when the object is not stored.
     */
    static void delete(RealmObject object) {
        synchronized (STORE) {
            if (!STORE.getOrDefault(object.getClass(), new ArrayList<>()).remove(object)) {
                throw new IllegalArgumentException("This object is not managed by Realm, so it cannot be removed.");
            }
            object.deleted = true;
        }
    }
}
