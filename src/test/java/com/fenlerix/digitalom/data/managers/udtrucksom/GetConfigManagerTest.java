/*
 * Parses the admin config from the server's data directory with Gson and checks which manuals
 * GetConfigManager.getManuals picks for a vehicle class and a country.
 */
package com.fenlerix.digitalom.data.managers.udtrucksom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.model.OMConfig;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * getManuals on the stand-in config: the model listing the country, else the class's default
 * model, else none.
 */
@RunWith(RobolectricTestRunner.class)
public class GetConfigManagerTest {

    @Test
    public void picksByCountryThenByDefaultModel() throws Exception {
        TestEnv.reset();
        OMConfig config = new Gson().fromJson(TestEnv.readData("admin-config/udtrucksom.json"), OMConfig.class);
        GetConfigManager manager = GetConfigManager.getInstance();
        // D3 in AU finds the model that lists AU. D3 in TH falls back to the class's default
        // model. E3 in JP gives null, not an empty list.
        assertEquals("manuals/html/OwnerManual.zip", manager.getManuals(config, "D3", "AU").get(0).getDownloadLink());
        assertEquals("manuals/pdf/QuickGuide.zip", manager.getManuals(config, "D3", "TH").get(0).getDownloadLink());
        assertNull(manager.getManuals(config, "E3", "JP"));
    }
}
