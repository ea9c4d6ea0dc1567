package com.fenlerix.digitalom.ui.manual.mymanuals;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.event.manual.GetVehicleErrorEvent;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.ui.base.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyManualsPresenter extends BasePresenter<MyManualsView> {
    private static final Logger logger = LoggerFactory.getLogger(MyManualsPresenter.class.getSimpleName());
    /**
     * Stays trunk until loadManuals reads the stored manuals.
     */
    private TruckSeries series = TruckSeries.trunk;
    /**
     * These are flags, not counts: each is set to 1 and never raised, so the sum counts the
     * distinct known series present. loadManuals clears them first.
     */
    private int questerCount = 0;
    private int cronerCount = 0;
    private int quonCount = 0;
    private int kuzerCount = 0;

    public enum TruckSeries {
        quester,
        croner,
        quon,
        kuzer,
        condor,
        kazet,
        trunk
    }

    /**
     * Codes "63", "B3", "D3" and "E3" map to a series; any other code resets it to trunk. A null
     * code throws here.
     */
    private void applyProductClass(String productClass){
        if(productClass.equals("63")) {
            series = TruckSeries.quester;
            questerCount = 1;
        }
        else if(productClass.equals("B3")){
            series = TruckSeries.croner;
            cronerCount = 1;
        }
        else if(productClass.equals("D3")){
            series = TruckSeries.quon;
            quonCount = 1;
        }
        else if(productClass.equals("E3")){
            series = TruckSeries.kuzer;
            kuzerCount = 1;
        }
        else {
            series = TruckSeries.trunk;
        }
    }

    public TruckSeries getSeries(){
        return series;
    }

    /**
     * Shows the stored manuals and picks a series: the series of the last manual is kept only when
     * at most one known series is present. For example, "63" then "B3" gives a sum of 2 and falls
     * back to trunk.
     */
    public void loadManuals(){
        // each run starts afresh, so a deleted manual's series no longer counts
        series = TruckSeries.trunk;
        questerCount = cronerCount = quonCount = kuzerCount = 0;
        List<LocalManual> localManuals = LocalManualManager.get().getLocalManuals();
        getView().showManuals(localManuals);

        for(LocalManual manual : localManuals){
            String productClass = manual.getProductClass();
            applyProductClass(productClass);
        }
        // more than one series present: fall back to the generic series
        if((questerCount + cronerCount + quonCount + kuzerCount) > 1)
            series = TruckSeries.trunk;
    }

    @Subscribe
    public void onEvent(GetVehicleErrorEvent event) {
        getView().hideProgress();
        getView().showError(App.getInstance().getString(R.string.error_from_backend));
    }
}
