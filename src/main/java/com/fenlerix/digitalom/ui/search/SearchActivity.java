/*
 * Looks up a vehicle either by a 17-character VIN or by a chassis series and number, then opens
 * the result screen with the manuals found. The toggle button swaps which input is visible. Its
 * label always names the other criterion, and validateInput reads that label to decide which input
 * to check. A valid search hands vin and chassisId to SearchPresenter, which reports back through
 * the SearchView methods for the spinner, messages and results. Each resume clears the inputs and
 * returns to VIN entry.
 */
package com.fenlerix.digitalom.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.fenlerix.digitalom.App;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.util.ProgressHudHelper;
import com.fenlerix.digitalom.util.ToastUtils;
import com.fenlerix.digitalom.util.ViewUtils;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.databinding.ActivitySearchBinding;
import com.fenlerix.digitalom.ui.base.BaseActivity;
import com.fenlerix.digitalom.ui.main.SearchResultActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.slf4j.LoggerFactory;

public class SearchActivity extends BaseActivity implements SearchView{
    static{
        LoggerFactory.getLogger(SearchActivity.class.getSimpleName());
    }
    private SearchPresenter presenter;
    /**
     * Both start empty; for either criterion, validateInput fills one of them and empties the
     * other.
     */
    private String vin = "";
    private String chassisId = "";
    private ActivitySearchBinding  binding;

    private void clearInputs(){
        binding.vinEditText.setText("");
        binding.chassisSeriesEditText.setText("");
        binding.chassisNoEditText.setText("");

    }
    private void createSearchHandler(){
        new SearchHandler(this);
    }
    private void showVinInput(){

        binding.chassisSeriesEditText.setVisibility(View.INVISIBLE);
        binding.hyphenTextView.setVisibility(View.INVISIBLE);
        binding.chassisNoEditText.setVisibility(View.INVISIBLE);
        binding.vinEditText.setVisibility(View.VISIBLE);
        binding.toggleCriteriaButton.setText(R.string.chassis);
        binding.vinEditText.requestFocus();
    }
    private void initBinding(){
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search, null);
        binding.setActivity(this);
    }
    private void initPresenter(){
        this.presenter = new SearchPresenter();
        this.presenter.attachView(this);
    }
    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Returns false after showing an error when the visible input is invalid. On success it leaves
     * the search values in vin and chassisId.
     */
    private boolean validateInput(){
        Editable vin = binding.vinEditText.getText();
        Editable chassisSeries = binding.chassisSeriesEditText.getText();
        Editable chassisNo = binding.chassisNoEditText.getText();

        // The toggle button shows the criterion that is not currently entered.
        String chassisText = getString(R.string.chassis);
        CharSequence textToCheck = binding.toggleCriteriaButton.getText();

        if(!TextUtils.equals(textToCheck,chassisText)){
            // A label matching neither string passes without checking or changing the stored
            // values.
            if(!TextUtils.equals(textToCheck,getString(R.string.vin))){
                return true;
            }
            // Both chassis parts are required; whitespace-only text counts as non-empty, because
            // TextUtils.isEmpty does not trim.
            if(TextUtils.isEmpty(chassisSeries)||TextUtils.isEmpty(chassisNo)){
                showMessage(getString(R.string.error_chassis_id));
                return false;
            }
            this.vin="";
            // The number is trimmed; one shorter than 6 is left-padded with spaces to width 6, and
            // every whitespace then becomes "0". So "ABC" and "123" give "ABC-000123".
            if(chassisNo.toString().trim().length()<6){
                this.chassisId=chassisSeries.toString()+"-"+String.format("%6s",chassisNo.toString().trim()).replaceAll("\\s","0");
                }else{
                // A number of 6 or more characters after trimming is used as it is; the series is
                // never trimmed.
                this.chassisId=chassisSeries.toString()+"-"+chassisNo.toString().trim();
                }

        }else{
            // The local Editable vin shadows the field here, so this checks the typed, untrimmed
            // length, and only exactly 17 characters pass.
            if(vin.length()!=17){
                showMessage(getString(R.string.error_vin));
                return false;
                }
            this.vin=vin.toString();
            this.chassisId="";
        }

        return true;
    }
    @Override
    public void hideLoading(){
        ProgressHudHelper.dismissHud();
    }
    @Override
    public void showMessage(String message){
        ToastUtils.showInfoToast(this,message,Toast.LENGTH_LONG);
    }
    @Override
    public void showResults(List<Manual> data,LocalManual submittedData){


        // A submission missing product class or country of operation stops with an error toast.
        // Otherwise the inputs are cleared and the manuals plus both values go to
        // SearchResultActivity.
        if( TextUtils.isEmpty(submittedData.getProductClass())||
            TextUtils.isEmpty(submittedData.getCountryOfOperation())){
            showErrorToast(getString(R.string.error_not_found));
            return;
        }

        clearInputs();

        Intent intent = new Intent(this,SearchResultActivity.class);
        // The List is cast to Serializable to go into the Intent, so its runtime class has to
        // implement Serializable or the cast throws.
        intent.putExtra("EXTRA_KEY_MANUALS",(Serializable)data);
        intent.putExtra("EXTRA_KEY_PRODUCT_CLASS",submittedData.getProductClass());
        intent.putExtra("EXTRA_KEY_COUNTRY_OF_OPERATION",submittedData.getCountryOfOperation());

        startActivity(intent);
    }
    @Override
    public void showLoading(String message){
        ProgressHudHelper.showSpinner(this,message,false);
    }
    public void showErrorToast(String message){
        ToastUtils.showErrorToast(this,message,Toast.LENGTH_SHORT);
    }
    @Override
    public void onBackPressed(){
        finish();
    }
    /**
     * Runs only for a non-repeat click with valid input. Without a network it shows a message
     * instead of searching. A JSONException thrown while starting the request becomes a combined
     * VIN-or-chassis error message.
     */
    public void onClickSearch(View view){
        if(ViewUtils.isFastClick(view)){
            return;
        }
        if(!validateInput()){
            return;
        }
        ViewUtils.hideKeyboard(view);
        try{
            if(App.getInstance().hasNetwork()){
                presenter.searchVehicle(vin,chassisId);
            }else{
                showMessage(getString(R.string.not_internet_plate_recognition));
            }

        }catch(JSONException e){
            showMessage(getString(R.string.error_vin)+" OR "+getString(R.string.error_chassis_id));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The presenter is attached before the layout exists, so it already has a view when a
        // click can first call searchVehicle.
        initPresenter();
        initBinding();
        initToolbar();
        createSearchHandler();
    }
    @Override
    protected void onDestroy(){
        // Paired with attachView in initPresenter.
        presenter.detachView();
        super.onDestroy();
    }
    @Override
    public boolean onMenuOpened(int featureId,Menu menu){
        if(menu!=null){
            // Reflection turns on icons for overflow menu items, but only when the menu's runtime
            // class is named MenuBuilder. Any failure is printed and ignored, so the menu still
            // opens.
            if(menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")){
                try{
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible",boolean.class);
                    method.setAccessible(true);
                    method.invoke(menu,true);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return super.onMenuOpened(featureId,menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume(){
        // Resetting here means returning from the result screen shows an empty VIN form again.
        clearInputs();
        showVinInput();
        super.onResume();
    }
    /**
     * The button's current label names the criterion to switch to; inputs are cleared first so
     * values typed for the other criterion do not carry over.
     */
    public void onToggleSearchCriteria(View view){
        Button button = (Button) view;
        String currentText = button.getText().toString();
        clearInputs();
        if(currentText.equals(getString(R.string.vin))){
            button.setText(R.string.chassis);

            binding.chassisSeriesEditText.setVisibility(View.INVISIBLE);
            binding.hyphenTextView.setVisibility(View.INVISIBLE);
            binding.chassisNoEditText.setVisibility(View.INVISIBLE);
            binding.vinEditText.setVisibility(View.VISIBLE);

            binding.vinEditText.requestFocus();
        }else{
            button.setText(R.string.vin);

            binding.chassisSeriesEditText.setVisibility(View.VISIBLE);
            binding.hyphenTextView.setVisibility(View.VISIBLE);
            binding.chassisNoEditText.setVisibility(View.VISIBLE);
            binding.vinEditText.setVisibility(View.INVISIBLE);

            binding.chassisSeriesEditText.requestFocus();
        }
    }
    /**
     * It is static and holds only a weak reference, so queued messages do not keep the activity
     * reachable. A message with what 2 hides the spinner, and also shows the backend error when
     * arg1 is 0. A message with what 4 only hides the spinner, and other codes are ignored.
     */
    public static class SearchHandler extends Handler {
        private WeakReference<SearchActivity> activityRef;

        public SearchHandler(SearchActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (activityRef == null)
            {
                return;
            }
            switch (msg.what)
            {
                case 2:
                {
                    activityRef.get().hideLoading();
                    if (msg.arg1 == 0)
                    {
                        activityRef.get().showMessage(App.getInstance().getString(R.string.error_from_backend));
                    }
                    break;
                }
                case 4:
                {
                    activityRef.get().hideLoading();
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
    }
}
