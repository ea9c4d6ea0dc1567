/*
 * Looks up a vehicle by VIN and chassis through the REST API and reports the outcome as an event
 * instead of a return value. Callers get the single instance through getInstance(), call
 * getVehicle(), and listen for either a GetVehicleEvent or a GetVehicleErrorEvent published by
 * EventManager under this class's logger name. The shared Rest client is fetched once in init(),
 * which the constructor runs, so every request reuses it.
 */
package com.fenlerix.digitalom.data.managers.manual;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.event.manual.GetVehicleErrorEvent;
import com.fenlerix.digitalom.data.event.manual.GetVehicleEvent;
import com.fenlerix.digitalom.data.managers.event.EventManager;
import com.fenlerix.digitalom.data.model.GetVehicleResult;
import com.fenlerix.digitalom.data.remote.Rest;
import com.fenlerix.digitalom.data.remote.Router;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Get vehicle manager.
 */
public class GetVehicleManager {

    private final static Logger LOG = LoggerFactory.getLogger(GetVehicleManager.class.getSimpleName());

    private static GetVehicleManager instance;
    private Rest rest;

    private GetVehicleManager() {
        LOG.info("QuotationLinesDataManager() - starting...");

        init();
    }

    /**
     * Second check under the class lock: if two threads both saw a null instance in getInstance(),
     * only the first to get here constructs the manager.
     */
    private static synchronized GetVehicleManager getSync() {
        if (instance == null) {
            instance = new GetVehicleManager();
        }

        return instance;
    }

    public static GetVehicleManager getInstance() {
        if (instance == null) {
            instance = getSync();
        }

        return instance;
    }

    /**
     * Get vehicle from server.
     *
     * @param vin     vehicle VIN.
     * @param chassis vehicle chassis.
     */
    private void getVehicleFromServer(String vin, String chassis) throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("vin", vin);
        jsonBody.put("chassis", chassis);

        // The call is asynchronous; this method returns at once and the result arrives in one of
        // the two callbacks below.
        rest.api().getVehicle(Router.GET_VEHICLE_URL, vin, chassis).enqueue(new Callback<GetVehicleResult>() {
            @Override
            public void onResponse(Call<GetVehicleResult> call, Response<GetVehicleResult> response) {
                // The event is published on every HTTP response, so a non-2xx status or an empty
                // body yields a GetVehicleEvent whose data was never set, and listeners must check
                // for that.
                GetVehicleEvent getVehicleEvent = new GetVehicleEvent();

                if (response.isSuccessful() && response.body() != null) {
                    getVehicleEvent.setData(response.body());
                }

                EventManager.publishEvent(LOG.getName(), getVehicleEvent);
            }

            @Override
            public void onFailure(Call<GetVehicleResult> call, Throwable t) {
                LOG.warn("Error while getting vehicle by VIN " + t.getMessage());
                // Only requests that got no response at all reach here; the error text comes from
                // a string resource, not from the throwable.
                GetVehicleErrorEvent error = new GetVehicleErrorEvent();
                error.setError(App.getInstance().getString(R.string.error_from_backend));
                EventManager.publishEvent(LOG.getName(), error);
            }
        });
    }

    /**
     * Init
     */
    private void init() {
        LOG.debug("init()");

        this.rest = Rest.get();
    }

    /**
     * Get vehicle.
     *
     * @param vin     vehicle VIN.
     * @param chassis vehicle chassis.
     */
    public void getVehicle(String vin, String chassis) throws JSONException {
        getVehicleFromServer(vin, chassis);
    }
}
