/*
 * Tests the static Prefs helpers on the SharedPreferences that TestEnv.reset assigns to
 * Prefs.prefs. It covers typed puts and gets with their defaults, removing several keys in one
 * call, clearing, objects saved in a separately named file, and a per-key first-run flag.
 */
package com.fenlerix.digitalom.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlerix.digitalom.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Plain values, serialized objects in a named file, first-time flags, remove and clear.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @Test
    public void plainValuesRemoveAndClear() {
        Prefs.putString("s", "text");
        Prefs.putBool("b", true);
        Prefs.putLong("l", 42L);
        Prefs.putInt("i", 7);
        assertEquals("text", Prefs.getString("s"));
        assertTrue(Prefs.bool("b"));
        assertEquals(42L, Prefs.getLong("l"));
        // A missing long reads as -1, not 0.
        assertEquals(-1L, Prefs.getLong("none"));
        assertEquals(7, Prefs.get().getInt("i", 0));

        // Takes several keys in one call; the long stored under "l" must survive.
        Prefs.remove("s", "b");
        assertNull(Prefs.getString("s"));
        assertFalse(Prefs.bool("b"));
        assertEquals(42L, Prefs.getLong("l"));

        Prefs.clear();
        assertTrue(Prefs.get().getAll().isEmpty());
    }

    @Test
    public void savesObjectsInANamedFile() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        Prefs.save("OBJECTS", "list", list);
        assertEquals(list, Prefs.get("OBJECTS", "list"));
        // Objects saved under a file name stay out of the default file, so the key is absent
        // there.
        assertFalse(Prefs.get().contains("list"));
        assertNull(Prefs.get("OBJECTS", "missing"));
    }

    @Test
    public void runningThisFirstTimeOnlyOnce() {
        // The first call for a key returns true and records it; later calls return false, and each
        // key is tracked on its own.
        assertTrue(Prefs.runningThisFirstTime("k"));
        assertFalse(Prefs.runningThisFirstTime("k"));
        assertTrue(Prefs.runningThisFirstTime("other"));
    }
}
