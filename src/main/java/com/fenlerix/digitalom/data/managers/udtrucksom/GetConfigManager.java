/*
 * Fetches the operator-manual configuration from the server and, for a given stored manual, picks
 * the manuals that fit its product class and country of operation. Both public entry points,
 * getConfig() and getManuals(LocalManual), fire the same asynchronous request and report back only
 * through events: GetConfigEvent or GetConfigErrorEvent for the raw config, GetManualDataEvent or
 * GetManualDataErrorEvent for the filtered list. The selection itself lives in the synchronous
 * getManuals(OMConfig, String, String), which the callback calls and which also works on a config
 * already in hand. The Rest client is set once in init() when the singleton is created.
 */
package com.fenlerix.digitalom.data.managers.udtrucksom;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.event.manual.GetConfigErrorEvent;
import com.fenlerix.digitalom.data.event.manual.GetConfigEvent;
import com.fenlerix.digitalom.data.event.manual.GetManualDataErrorEvent;
import com.fenlerix.digitalom.data.event.manual.GetManualDataEvent;
import com.fenlerix.digitalom.data.managers.event.EventManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.data.model.OMConfig;
import com.fenlerix.digitalom.data.remote.Rest;
import com.fenlerix.digitalom.data.remote.Router;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Get config manager.
 */
public class GetConfigManager {
    private final static String TAG = GetConfigManager.class.getSimpleName();

    private static GetConfigManager instance;

    private Rest rest;

    private GetConfigManager() {
        // Logging goes through Logger with the class tag.
        Logger.d(TAG + "() - starting...");
        init();
    }

    public static GetConfigManager getInstance() {
        if (instance == null) {
            instance = getSync();
        }

        return instance;
    }

    private static synchronized GetConfigManager getSync() {
        if (instance == null) {
            instance = new GetConfigManager();
        }

        return instance;
    }

    /**
     * Init
     */
    private void init() {
        Logger.d(TAG + "init()");

        this.rest = Rest.get();
    }

    /**
     * Get config from server.
     */
    private void getConfigFromServer() {
        rest.api().getOMConfig(Router.GET_OM_CONFIG_URL).enqueue(new Callback<OMConfig>() {
            @Override
            public void onResponse(Call<OMConfig> call, Response<OMConfig> response) {
                GetConfigEvent getConfigEvent = new GetConfigEvent();

                // A non-2xx reply or an empty body still publishes the event, just with no data
                // set.
                if (response.isSuccessful() && response.body() != null) {
                    getConfigEvent.setData(response.body());
                }

                EventManager.publishEvent(TAG, getConfigEvent);
            }

            @Override
            public void onFailure(Call<OMConfig> call, Throwable t) {
                Logger.e("Error while getting vehicle by VIN " + t.getMessage());
                GetConfigErrorEvent error = new GetConfigErrorEvent();
                error.setError(App.getInstance().getString(R.string.error_from_backend));
                EventManager.publishEvent(TAG, error);
            }
        });
    }

    /**
     * Get Manuals from server
     *
     * @param manual Local manual whose product class and country of operation are looked up.
     */
    private void getManualsFromServer(LocalManual manual) {
        rest.api().getOMConfig(Router.GET_OM_CONFIG_URL).enqueue(new Callback<OMConfig>() {
            @Override
            public void onResponse(Call<OMConfig> call, Response<OMConfig> response) {
                GetManualDataEvent getManualEvent = new GetManualDataEvent();

                if (response.isSuccessful() && response.body() != null) {
                    // Product class and country are read from the LocalManual passed in, which the
                    // anonymous callback keeps reachable until the response arrives.
                    List<Manual> manuals = getManuals(response.body(), manual.getProductClass(), manual.getCountryOfOperation());

                    // Manual and list are set together and only on success, so a
                    // GetManualDataEvent without data also lacks the manual it was for; the list
                    // itself can be null when nothing matched.
                    getManualEvent.setManual(manual);
                    getManualEvent.setData(manuals);
                }

                EventManager.publishEvent(TAG, getManualEvent);
            }

            @Override
            public void onFailure(Call<OMConfig> call, Throwable t) {
                Logger.e("Error while getting vehicle by VIN " + t.getMessage());
                GetManualDataErrorEvent error = new GetManualDataErrorEvent();
                error.setError(App.getInstance().getString(R.string.error_from_backend));
                EventManager.publishEvent(TAG, error);
            }
        });
    }

    /**
     * Get udtruck manual config from server.
     */
    public void getConfig() {
        getConfigFromServer();
    }

    /**
     * Get getManuals by searching vehicle properties
     *
     * @param config             Manual config.
     * @param productClass       Vehicle product class.
     * @param countryOfOperation Vehicle country of operation.
     * @return Matching manuals, or null if none match.
     */
    public List<Manual> getManuals(OMConfig config, String productClass, String countryOfOperation) {
        // Two passes over the mapping, and an exact country match wins over the default model.
        // Example: product class "A" with models M1 (countries "X") and M2 (countries "Y", "Z")
        // and default model M1; country "Z" returns M2's manuals in the first pass, while country
        // "Q" finds nothing there and gets M1's through the default in the second. In each pass
        // the first hit in list order is returned. productClass and countryOfOperation must be
        // non-null because equals is called on them.
        if(config == null) return null;

        // get manuals by productclass and country of operation
        for (OMConfig.MappingBean mappingBean : config.getMapping()) {
            if (productClass.equals(mappingBean.getProductClass())) {
                for (OMConfig.MappingBean.ModelsBean modelsBean : mappingBean.getModels()) {
                    for (String countryOfOpStr : modelsBean.getCountryOfOperation()) {
                        if (countryOfOperation.equals(countryOfOpStr)) {
                            return modelsBean.getManuals();
                        }
                    }
                }
            }
        }

        // get manuals by productclass and default model
        for (OMConfig.MappingBean mappingBean : config.getMapping()) {
            if (productClass.equals(mappingBean.getProductClass())) {
                for (OMConfig.MappingBean.ModelsBean modelsBean : mappingBean.getModels()) {
                    // A mapping whose product class matches must have a non-null default model,
                    // since equals is called on it.
                    if (mappingBean.getDefaultModel().equals(modelsBean.getModel()))
                        return modelsBean.getManuals();
                }
            }
        }
        // Reached when the config has no mapping for the product class, or when neither a country
        // nor the default model matches.
        return null;
    }

    /**
     * Get manuals from server.
     *
     * @param manual Local manual whose product class and country of operation are looked up.
     */
    public void getManuals(LocalManual manual) {
        getManualsFromServer(manual);
    }
}
