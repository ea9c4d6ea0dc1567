/*
 * Runs the two-step vehicle search. searchVehicle shows a spinner and asks GetVehicleManager for
 * the vehicle, and the @Subscribe handlers take the event-bus replies. A found vehicle with both
 * product class and country of operation triggers a second spinner and a config request for
 * manuals of that class and country. That reply becomes either results or a no-manuals message.
 * Each reply, success or error, first hides the spinner.
 */
package com.fenlerix.digitalom.ui.search;

import android.text.TextUtils;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.event.manual.GetManualDataErrorEvent;
import com.fenlerix.digitalom.data.event.manual.GetManualDataEvent;
import com.fenlerix.digitalom.data.event.manual.GetVehicleErrorEvent;
import com.fenlerix.digitalom.data.event.manual.GetVehicleEvent;
import com.fenlerix.digitalom.data.managers.manual.GetVehicleManager;
import com.fenlerix.digitalom.data.managers.udtrucksom.GetConfigManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.ui.base.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.slf4j.LoggerFactory;

public class SearchPresenter extends BasePresenter<SearchView>{
    static{
        LoggerFactory.getLogger(SearchPresenter.class.getSimpleName());
    }

    /**
     * A JSONException from the manager call propagates to the activity, which turns it into an
     * error message.
     */
    public void searchVehicle(String vin,String chassisId) throws JSONException{
        getView().showLoading(App.getInstance().getString(R.string.get_vehicle));
        GetVehicleManager.getInstance().getVehicle(vin,chassisId);
    }
    @Subscribe
    public void onEvent(GetManualDataErrorEvent event){
        getView().hideLoading();
        getView().showMessage(App.getInstance().getString(R.string.error_from_backend));
    }
    @Subscribe
    public void onEvent(GetManualDataEvent event){
        getView().hideLoading();
        // A null list means no manuals; the view still rechecks class and country on the returned
        // manual before navigating.
        if(event.getData()!=null){
            getView().showResults(event.getData(),event.getManual());
        }else{
            getView().showMessage(App.getInstance().getString(R.string.error_no_user_manuals));
        }
    }
    @Subscribe
    public void onEvent(GetVehicleErrorEvent event){
        getView().hideLoading();
        getView().showMessage(App.getInstance().getString(R.string.error_from_backend));
    }
    @Subscribe
    public void onEvent(GetVehicleEvent event){
        getView().hideLoading();
        // A missing vehicle, or one lacking class or country, ends the search with not-found; only
        // a vehicle with both fields leads to the config request.
        if(event.getData()==null||
            TextUtils.isEmpty(event.getData().getProductClass())||
            TextUtils.isEmpty(event.getData().getCountryOfOperation())){
            getView().showMessage(App.getInstance().getString(R.string.error_not_found));
        }else{
            getView().showLoading(App.getInstance().getString(R.string.get_config));
            // Only country of operation and product class are copied into the request object.
            LocalManual manual = new LocalManual();
            manual.setCountryOfOperation(event.getData().getCountryOfOperation());
            manual.setProductClass(event.getData().getProductClass());

            GetConfigManager.getInstance().getManuals(manual);
        }
    }
}
