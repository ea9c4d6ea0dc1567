/*
 * Lazily builds a single Db whose constructor initialises Realm with the application context. It
 * then installs a default configuration at schema version 1 with DbMigration attached. Both
 * realm() and close() go through Realm.getDefaultInstance, so they rely on that default having
 * been set by the first get().
 */
package com.fenlerix.digitalom.data.local;

import com.fenlerix.digitalom.App;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper class for Realm DB. Initialises database.
 */
@SuppressWarnings("WeakerAccess")
public class Db {

    private static Db instance;
    private RealmConfiguration realmConfig;

    private final static Logger LOG = LoggerFactory.getLogger(Db.class.getSimpleName());

    private Db() {
        LOG.info("Db() - starting...");
        init();
    }

    public static Db get() {
        // The unlocked null check skips the lock once an instance exists; getSync checks again
        // under the lock so two racing first callers build only one Db.
        if (instance == null) {
            instance = getSync();
        }
        return instance;
    }

    private static synchronized Db getSync() {
        if (instance == null) {
            instance = new Db();
        }
        return instance;
    }

    private void init() {
        LOG.debug("init()");
        Realm.init(App.getInstance().appContext);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // Realm passes this number to DbMigration.migrate as newVersion when an older stored
        // schema is opened.
        builder.schemaVersion(1);

        //This will migrate data in case structure of table is changed.
        builder.migration(new DbMigration());
        realmConfig = builder.build();
        Realm.setDefaultConfiguration(realmConfig);
    }

    public void close() {
        Realm.getDefaultInstance().close();
    }

    public Realm realm() {
        return Realm.getDefaultInstance();
    }
}
