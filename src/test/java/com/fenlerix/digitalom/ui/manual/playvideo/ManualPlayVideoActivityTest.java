/*
 * Starts ManualPlayVideoActivity with a MANUAL_VIDEO_ID extra and records what the activity asks
 * the player to do. The public static play(Intent) does the work: it builds the screen and makes a
 * YouTubePlayer proxy that logs each call as its method name and argument list. It then calls
 * onReady on the listeners the activity registered, so the returned list holds the calls made from
 * onReady.
 */
package com.fenlerix.digitalom.ui.manual.playvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.TestEnv;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The player screen keeps the last path segment of MANUAL_VIDEO_ID and loads it at 0 s when
 * the player is ready; an empty value shows video_url_error.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualPlayVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @Test
    public void theIdIsTheLastPathSegmentAndAnEmptyOneShowsTheError() {
        // A full url keeps only the part after its last slash; the second argument, 0.0, is the
        // start time in seconds.
        assertEquals(Collections.singletonList("loadVideo[Insp3ct1on0, 0.0]"), play("https://youtu.be/Insp3ct1on0"));
        // A bare id is used as it is.
        assertEquals(Collections.singletonList("loadVideo[Dr1v1ngT1ps, 0.0]"), play("Dr1v1ngT1ps"));
        // An empty value makes no player call and shows the error toast.
        assertTrue(play("").isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_url_error), ShadowToast.getTextOfLatestToast());
    }

    private static List<String> play(String youtube) {
        return play(new Intent().putExtra("MANUAL_VIDEO_ID", youtube));
    }

    /**
     * Starts the screen and, as the player would once its page is ready (Robolectric's WebView runs
     * no script), hands the listeners the activity registered a player that records its calls.
     */
    public static List<String> play(Intent intent) {
        ManualPlayVideoActivity activity = Robolectric.buildActivity(ManualPlayVideoActivity.class, intent).setup().get();
        YouTubePlayerView view = activity.findViewById(R.id.youtubePlayerView);
        List<String> calls = new ArrayList<>();
        YouTubePlayer player = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(),
                new Class<?>[] {YouTubePlayer.class}, (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args)) ? null : null);
        // The listeners sit on the web player inside the LegacyYouTubePlayerView, the first child
        // of the YouTubePlayerView; the accessor's suffix is how Kotlin names an internal member
        // for Java callers.
        for (YouTubePlayerListener listener : ((LegacyYouTubePlayerView) view.getChildAt(0)).getWebViewYouTubePlayer$core_release().getListeners()) {
            // Matching the class-name prefix picks the activity's own listeners, nested and
            // anonymous ones included, and skips the library's own listeners.
            if (listener.getClass().getName().startsWith(ManualPlayVideoActivity.class.getName())) {
                listener.onReady(player);
            }
        }
        return calls;
    }
}
