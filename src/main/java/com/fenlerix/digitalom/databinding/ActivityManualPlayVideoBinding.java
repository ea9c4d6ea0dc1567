/*
 * Base of the generated Impl, which casts slot 1 of its bindings array to the YouTubePlayerView
 * and passes it here; the constructor keeps it in a public final field, and setActivity is left
 * for the Impl to define.
 */
package com.fenlerix.digitalom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.digitalom.ui.manual.playvideo.ManualPlayVideoActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding of res/layout/activity_manual_play_video.xml, the video player screen:
 * its views with ids and the activity variable.
 */
public abstract class ActivityManualPlayVideoBinding extends ViewDataBinding {
    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    @Nullable
    protected ManualPlayVideoActivity mActivity;

    /**
     * The Impl passes 0 for localFieldCount, as the layout watches no observable fields.
     */
    protected ActivityManualPlayVideoBinding(Object bindingComponent, View root, int localFieldCount,
            YouTubePlayerView youtubePlayerView) {
        super(bindingComponent, root, localFieldCount);
        this.youtubePlayerView = youtubePlayerView;
    }

    public abstract void setActivity(@Nullable ManualPlayVideoActivity activity);
}
