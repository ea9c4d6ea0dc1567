/*
 * Checks the video list of a manual kept in the local database. The test takes the first manual
 * from the server's config and stores its download link and videos, then opens the screen by that
 * link. It checks the two-column grid, the row texts and the thumbnail requests, and finally taps
 * the second row's image and passes the started intent to the player test's helper.
 */
package com.fenlerix.digitalom.ui.manual.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.TestEnv;
import com.fenlerix.digitalom.data.managers.localManual.LocalManualManager;
import com.fenlerix.digitalom.data.managers.udtrucksom.GetConfigManager;
import com.fenlerix.digitalom.data.model.LocalManual;
import com.fenlerix.digitalom.data.model.Manual;
import com.fenlerix.digitalom.data.remote.Rest;
import com.fenlerix.digitalom.data.remote.Router;
import com.fenlerix.digitalom.ui.manual.playvideo.ManualPlayVideoActivity;
import com.fenlerix.digitalom.ui.manual.playvideo.ManualPlayVideoActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The videos of a stored manual in a two-column grid with thumbnails from storage; a tap
 * plays the video's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestEnv.reset();
    }

    @Test
    public void storedManualsVideosShowInTwoColumnsAndATapPlaysOne() throws Exception {
        // The stored record copies the link and videos of the first manual the config yields for
        // "63" and "JP", and the activity finds it again by that link.
        Manual owner = GetConfigManager.getInstance()
                .getManuals(Rest.get().api().getOMConfig(Router.GET_OM_CONFIG_URL).execute().body(), "63", "JP").get(0);
        LocalManual stored = new LocalManual();
        stored.setDownload_link(owner.getDownloadLink());
        stored.getVideo().addAll(owner.getVideo());
        LocalManualManager.get().addOrUpdateManualInDB(stored);

        // Counts the requests made before launch, so the wait below skips the config fetch and
        // sees only requests the screen makes.
        int seen = TestEnv.server.requests().size();
        Intent intent = new Intent().putExtra("MANUAL_DOWNLOAD_LINK", owner.getDownloadLink());
        ManualVideoActivity activity = Robolectric.buildActivity(ManualVideoActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.videoList);
        // An exact 1000 by 2000 measure followed by a layout gives the grid real rows; without
        // them getChildAt below would find no child.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Each row shows its duration before its title, in list order.
        assertEquals(Arrays.asList("03:12", "Daily inspection", "05:40", "Driving tips"), TestEnv.screenTexts(activity));
        // Thumbnails load in the background, so the test polls until exactly two PNG requests
        // under storage/images/videos, each with a query string, have been answered 200: one per
        // video.
        TestEnv.waitFor(() -> TestEnv.server.requests().stream().skip(seen)
                .filter(request -> request.matches("GET /storage/images/videos/\\w+\\.png\\?.* 200")).count() == 2);

        // Child 1 is the second row, Driving tips, and the click goes to its image view.
        grid.getChildAt(1).findViewById(R.id.img_manual_item_video_img).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://youtu.be/Dr1v1ngT1ps", play.getStringExtra("MANUAL_VIDEO_ID"));
        // When played, the intent loads only the last part of the link, Dr1v1ngT1ps, starting at
        // 0.0.
        assertEquals(Collections.singletonList("loadVideo[Dr1v1ngT1ps, 0.0]"), ManualPlayVideoActivityTest.play(play));
    }
}
