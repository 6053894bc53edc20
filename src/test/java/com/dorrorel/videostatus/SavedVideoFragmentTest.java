/*
 * Checks the saved-videos screen, which is filled only by downloads made earlier in the same test
 * from the detail screen. Videos are downloaded through VideoDetailActivityTest's helpers, and
 * HomeActivity is then launched on the saved screen. A saved entry opened from there must play and
 * share the local file, while a related video reached from it is handled as a server video again.
 */
package com.dorrorel.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.activity.VideoDetailActivity;
import com.dorrorel.videostatus.utils.Common;
import com.dorrorel.videostatus.utils.utilsData;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class SavedVideoFragmentTest extends AppTest {

    @Test
    public void listsTheDownloadedVideosAndPlaysOneFromItsSavedFile() throws Exception {
        // Downloads Hand In Hand, then switches to its related row 1, Forever Yours, and downloads
        // that too, so two entries exist in download order.
        VideoDetailActivity detail = VideoDetailActivityTest.openFromHome();
        VideoDetailActivityTest.download(detail, R.id.ivDownload);
        row(VideoDetailActivityTest.related(detail, null), 1).performClick();
        waitFor("the related video", () -> VideoDetailActivityTest.text(detail, R.id.tvTitleStatus).equals("Forever Yours"));
        VideoDetailActivityTest.download(detail, R.id.ivDownload);

        HomeActivity home = launchHome("SaveVideoFragment");
        RecyclerView saved = home.findViewById(R.id.rv_SaveVideo);
        // The saved list shows downloads in the order they were made.
        assertEquals(Arrays.asList("Hand In Hand", "Forever Yours"), column(saved, R.id.tvTitleStatus));

        VideoDetailActivity savedDetail = openVideo(home, saved, 1);
        // Forever Yours is clip1.mp4, saved under that name in the cache folder.
        String path = new File(Common.getCacheFolder(home), "clip1.mp4").toString();
        assertEquals("SaveVideoFragment", savedDetail.getIntent().getStringExtra("fragmentClassname"));
        // A saved video shows no download button, and its player is prepared with the file's local
        // path rather than the server address.
        assertEquals(View.GONE, savedDetail.findViewById(R.id.ivDownload).getVisibility());
        assertEquals(Uri.parse(path), VideoDetailActivityTest.player(savedDetail).getPreparedUri());

        savedDetail.findViewById(R.id.ivShare).performClick();
        VideoDetailActivityTest.assertSends(shadowOf(savedDetail).getNextStartedActivity(), new File(path));
    }

    @Test
    public void aRelatedVideoTappedThereIsPlayedAndSharedAsAServerVideo() throws Exception {
        VideoDetailActivityTest.download(VideoDetailActivityTest.openFromHome(), R.id.ivDownload);
        HomeActivity home = launchHome("SaveVideoFragment");
        VideoDetailActivity detail = openVideo(home, home.findViewById(R.id.rv_SaveVideo), 0);
        RecyclerView related = VideoDetailActivityTest.related(detail, null);
        SimpleExoPlayer first = VideoDetailActivityTest.player(detail);

        // Offline, the related tap must leave the current player running, so nothing is switched.
        setOnline(false);
        row(related, 1).performClick();
        assertFalse(first.isReleased());

        setOnline(true);
        row(related, 1).performClick();
        waitFor("the related video", () -> VideoDetailActivityTest.text(detail, R.id.tvTitleStatus).equals("Forever Yours"));
        assertTrue(first.isReleased());
        // After the switch the player streams from VideoUrl, not from the saved file, even though
        // clip1.mp4 is saved.
        assertEquals(Uri.parse(utilsData.VideoUrl + "clip1.mp4"), VideoDetailActivityTest.player(detail).getPreparedUri());

        // Share goes through download(), which waits for the download toast before the send intent
        // is read.
        VideoDetailActivityTest.download(detail, R.id.ivShare);
        VideoDetailActivityTest.assertSends(shadowOf(detail).getNextStartedActivity(), new File(Common.getCacheFolder(home), "clip1.mp4"));
    }

    @Test
    public void withNothingSavedTheListIsEmpty() {
        HomeActivity home = launchHome("SaveVideoFragment");
        RecyclerView saved = home.findViewById(R.id.rv_SaveVideo);
        // With nothing saved, the adapter exists with zero rows and the list stays visible.
        assertEquals(0, saved.getAdapter().getItemCount());
        assertTrue(saved.isShown());
    }
}
