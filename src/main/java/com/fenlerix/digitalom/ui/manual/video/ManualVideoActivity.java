/*
 * Shows a two-column grid of manual videos and opens the player screen for the video whose image
 * is tapped. If a stored manual matches the "MANUAL_DOWNLOAD_LINK" extra, the list comes from that
 * manual. Otherwise it comes from the serialized "MANUAL_VIDEO_LIST" extra. onCreate sets up the
 * binding, toolbar and grid layout manager before building the adapter. The click handler reads
 * positions back from the same videoList the adapter was given.
 */
package com.fenlerix.digitalom.ui.manual.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.ManualVideo;
import com.fenlerix.digitalom.databinding.ActivityManualVideoBinding;
import com.fenlerix.digitalom.ui.base.BaseActivity;
import com.fenlerix.digitalom.ui.manual.playvideo.ManualPlayVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class ManualVideoActivity extends BaseActivity implements ManualVideoView{
    private ActivityManualVideoBinding binding;
    private ManualVideoRecyclerAdapter adapter;
    private List<ManualVideo> videoList;
    /**
     * Passes the video's youtube field as it is, and the player screen keeps only the part after
     * the last slash as the id.
     */
    private void openVideo(View v,ManualVideo video){

        String videoUrl = video.getYoutube();
        Intent newIntent = new Intent(this,ManualPlayVideoActivity.class);
        newIntent.putExtra("MANUAL_VIDEO_ID",videoUrl);
        startActivity(newIntent);

    }
    private void initVideoList(){
        this.videoList = new ArrayList<>();
        String downloadLink = getIntent().getStringExtra("MANUAL_DOWNLOAD_LINK");
        // A non-null result means the manual is stored locally, and its videos are copied one by
        // one into the fresh list.
        LocalManual localManual = LocalManualManager.get().getLocalManualwithDownloadLink(downloadLink);
        if(localManual!=null){
            for (ManualVideo item : localManual.getVideo()){
                videoList.add(item);
            }
        }else{
            // Here videoList becomes the deserialized extra itself rather than a copy.
            videoList = (List<ManualVideo>) getIntent().getSerializableExtra("MANUAL_VIDEO_LIST");
        }
        adapter = new ManualVideoRecyclerAdapter(this,videoList);
        binding.videoList.setAdapter(adapter);


        adapter.addChildClickViewIds(R.id.img_manual_item_video_img);
        // The lambda indexes videoList, so it has to be the same list the adapter shows for tapped
        // positions to match items.
        adapter.setOnItemChildClickListener((adapter,view,position)->{openVideo(view,videoList.get(position));});
    }
    private void initBinding(){
        binding= DataBindingUtil.setContentView(this,R.layout.activity_manual_video,null);
        binding.setActivity(this);
    }
    /**
     * Two columns, matching the adapter, which sizes each image to about half the screen width.
     */
    private void initRecyclerView(){
        binding.videoList.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        binding.videoList.setLayoutManager(layoutManager);
    }
    private void initToolbar(){
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public void onBackPressed(){
        this.finish();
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
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The toolbar lookup and recycler setup need the content view, and the adapter is attached
        // only after the layout manager is set.
        initBinding();
        initToolbar();
        initRecyclerView();
        initVideoList();
    }
}
