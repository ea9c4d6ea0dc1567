/*
 * Tests LocalManualManager on a Realm that TestEnv.reset deletes before each test, and DbMigration
 * on a DynamicRealm built in the test. Manuals are keyed by their download link, so adding a link
 * a second time replaces its record instead of adding one. The second test expects a step from
 * version 1 to add the LocalManual fields, and a jump with a missing step to throw without adding
 * any field.
 */
package com.fenlerix.digitalom.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;

import io.realm.DynamicRealm;
import io.realm.RealmSchema;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * LocalManualManager on Db (add-or-update by link, find, last update, list, delete) and
 * DbMigration.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Before
    public void setUp() throws Exception {
        // Deletes the default Realm, so each test starts with no stored manuals.
        TestEnv.reset();
    }

    @Test
    public void storesManualsByDownloadLink() {
        LocalManualManager manager = LocalManualManager.get();
        manager.addOrUpdateManualInDB(manual("a.zip", "2024-03-01"));
        manager.addOrUpdateManualInDB(manual("b.zip", "2024-04-15"));
        // This repeats the first link, so the count below stays at two and a.zip now holds the
        // later last_update.
        manager.addOrUpdateManualInDB(manual("a.zip", "2024-05-01"));

        assertEquals(2, manager.getLocalManuals().size());
        assertEquals("2024-05-01", manager.getLocalManualwithDownloadLink("a.zip").getLast_update());
        assertEquals("2024-04-15", manager.getLocalManualLastModified("b.zip"));
        // An unknown link gives an empty string from getLocalManualLastModified but null from
        // getLocalManualwithDownloadLink.
        assertEquals("", manager.getLocalManualLastModified("c.zip"));
        assertNull(manager.getLocalManualwithDownloadLink("c.zip"));

        LocalManual a = manager.getLocalManualwithDownloadLink("a.zip");
        manager.deleteManualInDB(a);
        // Deleting the managed object invalidates it, so `a` must not be read after this line.
        assertFalse(a.isValid());
        assertEquals("b.zip", manager.getLocalManuals().get(0).getDownload_link());
        assertEquals(1, manager.getLocalManuals().size());

        manager.deleteAllManualsInDB();
        assertTrue(manager.getLocalManuals().isEmpty());
    }

    @Test
    public void migrationAddsLocalManualFromV1AndFailsOnAGap() {
        DynamicRealm realm = new DynamicRealm();
        new DbMigration().migrate(realm, 1, 2);
        RealmSchema schema = realm.getSchema();
        assertTrue(schema.get("LocalManual").hasField("model"));
        assertTrue(schema.get("LocalManual").hasField("lastUpdate"));

        DynamicRealm existing = new DynamicRealm();
        existing.getSchema().create("LocalManual");
        try {
            // Going from 1 to 3 needs a step from 2 to 3 that does not exist; the message names
            // that step, and the check after the catch shows that the earlier step added no field
            // either.
            new DbMigration().migrate(existing, 1, 3);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Migration missing from v2 to v3", e.getMessage());
        }
        assertFalse(existing.getSchema().get("LocalManual").hasField("model"));
    }

    private static LocalManual manual(String link, String lastUpdate) {
        LocalManual manual = new LocalManual();
        manual.setDownload_link(link);
        manual.setLast_update(lastUpdate);
        return manual;
    }
}
