/*
 * Stand-in for the io.realm database library's untyped store that migrations work on. It keeps a schema
 * in memory.
 */
package io.realm;

/**
 * Store seen through its schema; built with an empty schema.
 */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
