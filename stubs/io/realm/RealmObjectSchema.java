/*
 * Stand-in for the io.realm database library's schema of one model class. It keeps the field names and
 * types.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields of one model class.
 */
public class RealmObjectSchema {

    private final Map<String, Class<?>> fields = new HashMap<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.put(fieldName, fieldType);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }
}
