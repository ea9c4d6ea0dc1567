/*
 * Plays one YouTube video on its own screen. onCreate inflates the layout, styles the status bar,
 * reads the video reference from the "MANUAL_VIDEO_ID" extra and attaches a YouTube player whose
 * ready callback loads that video. The video id is the text after the last slash of the extra. It
 * is kept in a field that the player callback reads later. Back and the toolbar home item both
 * just finish the screen.
 */
package com.fenlerix.digitalom.ui.manual.playvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.util.StatusBarUtils;
import com.fenlerix.digitalom.util.ToastUtils;
import com.fenlerix.digitalom.databinding.ActivityManualPlayVideoBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class ManualPlayVideoActivity extends AppCompatActivity{

    private ActivityManualPlayVideoBinding binding;
    private Activity activity;
    private String videoId;

    @Override
    public void onBackPressed(){
        this.finish();
    }
    private void setupWindow(){
        StatusBarUtils.setStatusBarColor(this,Color.TRANSPARENT,Color.WHITE);
        StatusBarUtils.setImmersiveStatusBar(this,true,true);
    }
    private void initData() {
        this.activity=this;

        // The extra may hold a full URL or a bare id, and both reduce to the text after the last
        // "/".
        String videoUrl = getIntent().getStringExtra("MANUAL_VIDEO_ID");

        // On a null or empty extra, videoId stays null, so the player's ready callback shows the
        // error toast instead of loading a video.
        if(TextUtils.isEmpty(videoUrl)) return;
        videoId = videoUrl.substring(videoUrl.lastIndexOf("/")+1);

    }
    private void initPlayer(){

        YouTubePlayerView playerView = binding.youtubePlayerView;
        playerView.matchParent();
        // Registering the player view as a lifecycle observer lets it follow this activity's
        // lifecycle.
        getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener(){
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer){
                if(TextUtils.isEmpty(videoId)){
                    ToastUtils.showErrorToast(activity,getString(R.string.video_url_error),Toast.LENGTH_SHORT);
                    return;
                }

                // Loads the video and starts it from 0 seconds.
                youTubePlayer.loadVideo(videoId,0.0F);
            }
        });

    }
    private void initBinding(){
        binding= DataBindingUtil.setContentView(this,R.layout.activity_manual_play_video,null);
        binding.setActivity(this);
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
        // The binding must exist before initPlayer reads binding.youtubePlayerView, and initData
        // runs before initPlayer so videoId is set before the ready callback can read it.
        initBinding();
        setupWindow();

        initData();
        initPlayer();
    }
}
