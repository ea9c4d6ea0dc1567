/*
 * Shows one locally stored manual in a WebView that is built in code. PDFs open through the
 * bundled pdf.js viewer asset, and any other file loads directly. On each resume, the file comes
 * from the "url" extra or, if that is absent or missing on disk, from the path kept under the
 * DEFAULT_SHOW_MANUAL preference. Whichever file is shown is written back there, so a later launch
 * without extras reopens it. If neither path exists, the add-manual button is shown. In onCreate,
 * bindLayout has to run first, because the toolbar and WebView setup look up views in the inflated
 * layout.
 */
package com.fenlerix.digitalom.ui.manual.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.local.Prefs;
import com.fenlerix.digitalom.databinding.ActivityManualDetailPageBinding;
import com.fenlerix.digitalom.ui.base.BaseActivity;
import com.fenlerix.digitalom.ui.config.SystemInfoActivity;
import com.fenlerix.digitalom.ui.manual.mymanuals.MyManualsActivity;
import com.fenlerix.digitalom.ui.search.SearchActivity;
import com.fenlerix.digitalom.util.FileUtils;
import com.fenlerix.digitalom.util.ToastUtils;
import com.fenlerix.digitalom.util.ViewUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManualDetailPageActivity extends BaseActivity implements ManualDetailView {


    private static final Logger logger = LoggerFactory.getLogger(ManualDetailPageActivity.class.getSimpleName());
    private ActivityManualDetailPageBinding binding;
    private WebView webView;
    private RelativeLayout webViewLayout;

    /**
     * Converts density-independent pixels with the screen's metrics; 59 dp at density 2.0 becomes
     * 118 px, and the cast truncates any fraction.
     */
    private int dpToPx(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    private void loadManual(){
        try {
            String url = getIntent().getStringExtra("url");
            // With no extra, the file is treated as a PDF.
            boolean isPdf = getIntent().getBooleanExtra("isPDF", true);
            String defaultPath = Prefs.get().getString("DEFAULT_SHOW_MANUAL", "");

            boolean invalidUrl = TextUtils.isEmpty(url) || !FileUtils.fileExists(url.replace("file://", ""));
            boolean invalidDefaultPath = TextUtils.isEmpty(defaultPath) || !FileUtils.fileExists(defaultPath.replace("file://", ""));

            // Neither path is usable, so the remembered path is cleared. If a stale one was
            // present, the activity restarts itself without extras. The preference is now empty,
            // so the new instance stops here and does not restart again.
            if(invalidUrl && invalidDefaultPath){
                binding.addManualButton.setVisibility(View.VISIBLE);
                Prefs.getEdit().putString("DEFAULT_SHOW_MANUAL",  "").commit();
                if(!TextUtils.isEmpty(defaultPath)) {
                    startActivity(new Intent(this, ManualDetailPageActivity.class));
                    finish();
                }
            }else{
                // When falling back to the remembered path, the type is guessed from its ending
                // "pdf", not from the extra.
                if(invalidUrl){
                    url = defaultPath;
                    isPdf = url.endsWith("pdf");
                }
                Prefs.getEdit().putString("DEFAULT_SHOW_MANUAL", url).commit();
                binding.addManualButton.setVisibility(View.GONE);
                // only the bundled PDF viewer reads another file (the PDF) from its script
                webView.getSettings().setAllowFileAccessFromFileURLs(isPdf);
                // The manual path is appended unencoded as the viewer's file parameter.
                webView.loadUrl(isPdf?"file:///android_asset/pdfjs/web/viewer.html?file=" + url : url);
            }
        } catch (Exception e) {
            // Any exception while choosing or loading the file ends in a long toast instead of a
            // crash.
            ToastUtils.showInfoToast(this, getString(R.string.error_open_manuals), Toast.LENGTH_LONG);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webViewLayout = findViewById(R.id.webViewLayout);

        // The application context is used, and the view is added to the layout here, so onDestroy
        // has to detach it.
        webView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Leaves 59 dp free at the top of the layout.
        params.topMargin=dpToPx(59);
        webView.setLayoutParams(params);
        webViewLayout.addView(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Cross-file reads start off; loadManual turns them on only when a PDF is shown.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("UTF-8");

        // Every override only calls super. Setting any WebViewClient keeps link navigation inside
        // this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void bindLayout() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_manual_detail_page, null);
        binding.setActivity(this);

    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Opens the manual list with a flag extra and leaves this activity on the back stack.
        toolbar.setNavigationOnClickListener(view -> {
            Intent intent = new Intent(this, MyManualsActivity.class);
            intent.putExtra("FromDetailPageActivity",true);
            startActivity(intent);
        });

    }

    public void onAddManual(View view) {
        // Repeated rapid taps are ignored so the search screen opens once.
        if (ViewUtils.isFastClick(view)) {
            return;
        }

        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindLayout();
        setupToolbar();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the view from its parent and stops it before destroying it. A failed destroy is
        // swallowed, and in that case the field is not cleared.
        if(webView != null){
            ViewParent viewParent = webView.getParent();
            if(viewParent != null)
                ((ViewGroup)viewParent).removeView(webView);

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();

            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ignored){

            }

        }
        logger.debug("ManualDetailPageActivity onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up/Home behaves exactly like back and simply finishes.
            onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that a manual added from search, or deleted meanwhile,
        // is re-evaluated when the user returns.
        loadManual();

        logger.debug("tracy ManualDetailPageActivity onResume");
    }

    public void onStartSystemInfoActivity(View view) {
        if(ViewUtils.isFastClick(view))
            return;

        Intent intent = new Intent(this, SystemInfoActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onStop() {
        super.onStop();
        logger.debug("tracy ManualDetailPageActivity onStop");
    }
}
