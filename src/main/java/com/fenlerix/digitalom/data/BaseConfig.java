/*
 * Build-wide constants and accessors: feature flags, refresh and idle timing, storage folder
 * names, and the storage base URL, which the digitalom.storageUrl system property can override.
 */
package com.fenlerix.digitalom.data;

public class BaseConfig {

    public static final boolean debugEnabled = false;

    public static final boolean securityEnabled = true;

    /**
     * 3 * 60 = 180 seconds.
     */
    public static final int refreshIntervalInSec = 3 * 60;

    /**
     * 60 * 60000 = 3,600,000, which is one hour when read as milliseconds.
     */
    public static final long MAX_IDLE_TIME_IN_BACKGROUND = 60 * 60000;

    public static final String UDTRUCKSOM_CONFIG_FOLDER = "admin-config";

    public static final String UDTRUCKSOM_IMAGE_FOLDER = "images";

    public static String azureBaseURL() {
        return System.getProperty("digitalom.storageUrl", "https://storage.example/");
    }

    public static String azureAdminConfigSharedAccessSignature() {
        return "?YOUR_ADMIN_CONFIG_SAS_TOKEN";
    }


    public enum BuildType {debug, qa, release}
}
