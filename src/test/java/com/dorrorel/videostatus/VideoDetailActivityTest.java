/*
 * Tests the video detail screen: playback of the chosen video, the two-column related list, view
 * and download counts kept on the server, and downloads into the cache folder and local database.
 * It also covers sharing through a content URI, the offline dialog, releasing the player and
 * returning home. openFromHome reaches the screen by tapping Home's first video, so each test
 * starts from the same video and intent. SavedVideoFragmentTest reuses the static helpers here to
 * chain downloads and related taps.
 */
package com.dorrorel.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.activity.VideoDetailActivity;
import com.dorrorel.videostatus.database.VideoLocalDB;
import com.dorrorel.videostatus.utils.Common;
import com.dorrorel.videostatus.utils.utilsData;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoDetailActivityTest extends AppTest {

    /** Opens the first video of Home's first category, "Hand In Hand" (Love, Couple, clip3.mp4). */
    static VideoDetailActivity openFromHome() {
        HomeActivity home = launchHome(null);
        // Row 0 is the newest Love video under the default sort.
        return openVideo(home, HomeFragmentTest.videosOf(home, null), 0);
    }

    static SimpleExoPlayer player(VideoDetailActivity detail) {
        // The player is read through the view on each call, since switching videos replaces it.
        return ((SimpleExoPlayerView) detail.findViewById(R.id.video_view)).getPlayer();
    }

    static String text(VideoDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    static RecyclerView related(VideoDetailActivity detail, RecyclerView.Adapter before) {
        RecyclerView related = detail.findViewById(R.id.relatedVideo);
        // As with HomeFragmentTest.videosOf, passing the previous adapter waits for the next load.
        waitFor("related videos", () -> related.getAdapter() != null && related.getAdapter() != before);
        return related;
    }

    /** Downloads the shown video and returns the saved file. */
    static File download(VideoDetailActivity detail, int viewId) {
        // Clearing earlier toasts keeps a success toast from a previous download from ending this
        // wait at once.
        ShadowToast.reset();
        detail.findViewById(viewId).performClick();
        waitFor("the download", () -> "File downloaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The file is named by the detail intent's videoUrl extra inside Common.getCacheFolder.
        return new File(Common.getCacheFolder(detail), detail.getIntent().getStringExtra("videoUrl"));
    }

    /** The intent sends file's bytes through a content URI that other apps can open. */
    static void assertSends(Intent send, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must use the content scheme; its bytes are then read back through the app's
        // content resolver and compared with the file's.
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void showsTheVideoPlaysItAndListsRelatedVideosInTwoColumns() {
        VideoDetailActivity detail = openFromHome();

        assertEquals("Hand In Hand", text(detail, R.id.tvTitleStatus));
        assertEquals(detail.getIntent().getStringExtra("viewcount"), text(detail, R.id.tvViewCount));
        assertEquals(Uri.parse(utilsData.VideoUrl + "clip3.mp4"), player(detail).getPreparedUri());
        // Playback starts without a tap, as playWhenReady is already set.
        assertTrue(player(detail).getPlayWhenReady());
        RecyclerView related = related(detail, null);
        assertEquals(2, ((GridLayoutManager) related.getLayoutManager()).getSpanCount());
        // The related list includes the opened video itself, listed first.
        assertEquals(Arrays.asList("Hand In Hand", "Forever Yours", "Sunset Together"), column(related, R.id.tvVideoClassification));
    }

    @Test
    public void tappingARelatedVideoCountsItsViewAndShowsItOnTheSameScreen() throws Exception {
        VideoDetailActivity detail = openFromHome();
        RecyclerView related = related(detail, null);
        // The current player and related adapter are kept so the test can see both replaced after
        // the tap.
        SimpleExoPlayer first = player(detail);
        RecyclerView.Adapter firstRelated = related.getAdapter();
        int views = serverVideo("Forever Yours").getInt("view");

        row(related, 1).performClick();
        waitFor("the related video", () -> text(detail, R.id.tvTitleStatus).equals("Forever Yours"));

        // The old player is released when the related video takes over, and the new one is
        // prepared with clip1.mp4.
        assertTrue(first.isReleased());
        assertEquals(views + 1, serverVideo("Forever Yours").getInt("view"));
        assertEquals(Uri.parse(utilsData.VideoUrl + "clip1.mp4"), player(detail).getPreparedUri());
        // The related list reloads, and its first entry is still Hand In Hand.
        related(detail, firstRelated);
        assertEquals("Hand In Hand", column(related, R.id.tvVideoClassification).get(0));
    }

    @Test
    public void downloadCountsItSavesTheServersBytesAndRecordsTheVideo() throws Exception {
        VideoDetailActivity detail = openFromHome();
        int downloads = serverVideo("Hand In Hand").getInt("download");

        File saved = download(detail, R.id.ivDownload);

        // The screen shows the server's download count plus one, as text.
        assertEquals(String.valueOf(downloads + 1), text(detail, R.id.tvDownLoadCount));
        assertEquals(downloads + 1, serverVideo("Hand In Hand").getInt("download"));
        // Compared with the server's copy of clip3.mp4, so the saved bytes must match it exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/videos/clip3.mp4")), Files.readAllBytes(saved.toPath()));
        Cursor cursor = new VideoLocalDB(detail).getDataVideoStatusId("Hand In Hand");
        assertTrue(cursor.moveToFirst());
        // Columns are read by position, 9 for the saved path and 4 and 5 for the two category
        // strings, so reordering the table's columns breaks these checks.
        assertEquals(saved.toString(), cursor.getString(9));
        assertEquals("Love", cursor.getString(4));
        assertEquals("Couple", cursor.getString(5));
    }

    @Test
    public void shareDownloadsAnUnsavedVideoFirstAndSendsASavedOneAtOnce() throws Exception {
        VideoDetailActivity detail = openFromHome();

        // The first share finds no saved file, so it downloads first and the send intent is read
        // after the toast.
        File saved = download(detail, R.id.ivShare);
        assertSends(shadowOf(detail).getNextStartedActivity(), saved);

        int downloads = serverVideo("Hand In Hand").getInt("download");
        // With the file already saved, the send intent starts at once.
        detail.findViewById(R.id.ivShare).performClick();
        assertSends(shadowOf(detail).getNextStartedActivity(), saved);
        waitFor("any request", () -> true);
        // The unchanged server count shows the second share made no download request.
        assertEquals(downloads, serverVideo("Hand In Hand").getInt("download"));
    }

    @Test
    public void aDownloadThatCannotBeWrittenSaysSoAndClosesItsProgress() {
        VideoDetailActivity detail = openFromHome();
        // A folder stands where the file would be written.
        assertTrue(new File(Common.getCacheFolder(detail), "clip3.mp4").mkdir());
        ShadowToast.reset();

        detail.findViewById(R.id.ivDownload).performClick();
        // Writing onto a directory fails, which must end in a "Download failed" toast.
        waitFor("the failure", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));

        // Every dialog shown, the progress one included, must be closed after the failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void leavingTheScreenReleasesItsPlayer() {
        // A second activity is built from the same intent so the test can drive its lifecycle
        // through to destroy.
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class,
                openFromHome().getIntent()).setup();
        SimpleExoPlayer player = player(detail.get());

        detail.pause().stop().destroy();
        assertTrue(player.isReleased());
    }

    @Test
    public void offlineDownloadShowsTheNoInternetDialogWhoseOkLeavesTheScreenUsable() {
        VideoDetailActivity detail = openFromHome();
        setOnline(false);

        // Offline, the download click shows the no-internet dialog instead of downloading.
        detail.findViewById(R.id.ivDownload).performClick();
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());
        noInternet.findViewById(R.id.tvOk).performClick();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // The only activity started is the runtime permission request and nothing follows it, so
        // OK leaves the screen in place.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void backReturnsHomeNamingTheScreenItCameFrom() {
        VideoDetailActivity detail = openFromHome();

        // The back button starts HomeActivity with fragmentClass naming the screen the detail was
        // opened from.
        detail.findViewById(R.id.ivBackBtn).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("HomeFragement", home.getStringExtra("fragmentClass"));

        // The system back press sends the same name.
        detail.onBackPressed();
        assertEquals("HomeFragement", shadowOf(detail).getNextStartedActivity().getStringExtra("fragmentClass"));
    }
}
