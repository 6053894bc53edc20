package com.dorrorel.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.activity.VideoDetailActivity;
import com.dorrorel.videostatus.utils.Common;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class SavedVideoFragmentTest extends AppTest {

    @Test
    public void listsTheDownloadedVideosAndPlaysOneFromItsSavedFile() {
        VideoDetailActivity detail = VideoDetailActivityTest.openFromHome();
        VideoDetailActivityTest.download(detail, R.id.ivDownload);
        row(VideoDetailActivityTest.related(detail, null), 1).performClick();
        waitFor("the related video", () -> VideoDetailActivityTest.text(detail, R.id.tvTitleStatus).equals("Forever Yours"));
        VideoDetailActivityTest.download(detail, R.id.ivDownload);

        HomeActivity home = launchHome("SaveVideoFragment");
        RecyclerView saved = home.findViewById(R.id.rv_SaveVideo);
        assertEquals(Arrays.asList("Hand In Hand", "Forever Yours"), column(saved, R.id.tvTitleStatus));

        VideoDetailActivity savedDetail = openVideo(home, saved, 1);
        String path = new File(Common.getCacheFolder(home), "clip1.mp4").toString();
        assertEquals("SaveVideoFragment", savedDetail.getIntent().getStringExtra("fragmentClassname"));
        assertEquals(View.GONE, savedDetail.findViewById(R.id.ivDownload).getVisibility());
        assertEquals(Uri.parse(path), VideoDetailActivityTest.player(savedDetail).getPreparedUri());

        savedDetail.findViewById(R.id.ivShare).performClick();
        Intent send = shadowOf(savedDetail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(path), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withNothingSavedTheListIsEmpty() {
        HomeActivity home = launchHome("SaveVideoFragment");
        RecyclerView saved = home.findViewById(R.id.rv_SaveVideo);
        assertEquals(0, saved.getAdapter().getItemCount());
        assertTrue(saved.isShown());
    }
}
