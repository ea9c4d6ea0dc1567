/*
 * Stand-in for the io.realm database library's migration interface. It keeps nothing.
 */
package io.realm;

/**
 * Moves the stored schema from one version to a newer one.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
