/*
 * Stand-in for the io.realm database library's schema. It keeps the model classes by name.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Model classes of a store.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    /**
     * @return the schema of the class, or null when there is none.
     */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * Adds a class with no fields.
     */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema objectSchema = new RealmObjectSchema();
        classes.put(className, objectSchema);
        return objectSchema;
    }
}
