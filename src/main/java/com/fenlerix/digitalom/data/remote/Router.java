package com.fenlerix.digitalom.data.remote;

import com.fenlerix.digitalom.data.BaseConfig;
import com.fenlerix.digitalom.data.Config;

/**
 * The servers' URLs.
 */
public class Router {

    /**
     * Vehicle lookup on the API, queried by VIN or chassis.
     */
    public static final String GET_VEHICLE_URL = Config.apiHost() + "vehicles";

    /**
     * The manual config file in the storage's config folder, with the admin signature.
     */
    public static final String GET_OM_CONFIG_URL = BaseConfig.azureBaseURL() + BaseConfig.UDTRUCKSOM_CONFIG_FOLDER
            + "/" + Config.CONFIG_KEY + BaseConfig.azureAdminConfigSharedAccessSignature();

    /**
     * Base of the manual downloads.
     */
    public static final String downloadUrl = BaseConfig.azureBaseURL();
}
