package com.fenlerix.digitalom.data.local;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class should be applied when table structure is changed and old schema
 * values needs to be migrated to new schema
 */
public class DbMigration implements RealmMigration {

    private final static Logger LOG = LoggerFactory.getLogger(DbMigration.class.getSimpleName());

    /**
     * pass old schema into new schema
     *
     * @param oldVersion old schema version
     * @param newVersion new schema version
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        LOG.info("migrate DB old/new version: " + oldVersion + "/" + newVersion);
        // Steps run one version at a time; oldVersion is raised after each step so the next step,
        // or the final check, sees the updated version.
        if (oldVersion == 1) {
            //LocalManual model changes
            if (!schema.contains("LocalManual")) {
                schema.create("LocalManual")
                        .addField("model", String.class)
                        .addField("lastUpdate", String.class);
            }
            oldVersion++;
        }
        // Any version gap with no matching step fails here instead of opening a half-migrated
        // schema. For example, 2 to 3 throws "Migration missing from v2 to v3".
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format("Migration missing from v%d to v%d",
                    oldVersion, newVersion));
        }
    }
}
