package com.fenlerix.digitalom.data.remote;

import com.fenlerix.digitalom.data.model.GetVehicleResult;
import com.fenlerix.digitalom.data.model.OMConfig;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's server calls; each takes its full URL from Router.
 */
public interface Api {

    @GET
    Call<GetVehicleResult> getVehicle(@Url String url, @Query("vin") String vin, @Query("chassis") String chassis);

    @GET
    Call<OMConfig> getOMConfig(@Url String url);
}
