/*
 * Adds to BaseConfig an API host lookup, overridable through the digitalom.apiHost system
 * property, plus a storage signature and config key constants.
 */
package com.fenlerix.digitalom.data;

public class Config extends BaseConfig{

    public static String apiHost() {
        return System.getProperty("digitalom.apiHost", "https://api.example/api/");
    }

    public static String azureDigitalOMSharedAccessSignature() {
        return "?YOUR_DIGITAL_OM_SAS_TOKEN";
    }

    public static final String CONFIG_KEY = "udtrucksom.json";

    public static final String APP_CENTER_SECRET = "YOUR_APP_CENTER_SECRET";
}
