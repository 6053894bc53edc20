/*
 * Checks the most-viewed screen, which loads server videos a page at a time as the list reaches
 * its end. loadedList waits for an exact row count with the latest dialog closed, and scrollToEnd
 * jumps to the last row so the next page is requested. Tests alternate the two to step through
 * each page. Order, the opened detail's extras, the server's view count and the offline dialog are
 * checked against server data.
 */
package com.dorrorel.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.activity.VideoDetailActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MostVideoViewFragmentTest extends AppTest {

    static RecyclerView loadedList(HomeActivity home, int rows) {
        RecyclerView list = home.findViewById(R.id.rv_MostVideoStatus);
        // Waiting on an exact count, not just a non-null adapter, lets the same helper wait for
        // each page as rows are appended to one adapter.
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    static void scrollToEnd(RecyclerView list) {
        // Jumping to the last row is what makes the screen ask for the next page; the trailing
        // wait lets the scroll take effect before the count is checked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the scroll", () -> true);
    }

    @Test
    public void listsPagesMostViewedFirstAndScrollingLoadsTheNextUntilTheServerHasNoMore() throws Exception {
        HomeActivity home = launchHome("MostVideoView");
        RecyclerView list = loadedList(home, 10);
        waitFor("a settled layout", () -> list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());

        // With pages of ten and 26 server videos, loads go 10, 20 and 26; the fourth request
        // brings nothing, so the count stays at 26.
        scrollToEnd(list);
        loadedList(home, 20);
        scrollToEnd(list);
        loadedList(home, 26);
        scrollToEnd(list);
        waitFor("the empty page", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(26, list.getAdapter().getItemCount());

        List<String> views = column(list, R.id.tvViewCount);
        // Each row must have at least as many views as the next, so ties are allowed.
        for (int i = 1; i < views.size(); i++) {
            assertTrue(views + " most views first", Integer.parseInt(views.get(i - 1)) >= Integer.parseInt(views.get(i)));
        }
        String first = column(list, R.id.tvTitleStatus).get(0);
        // The top row's shown count matches the server's value for that title, compared as text.
        assertEquals(views.get(0), serverVideo(first).getString("view"));
    }

    @Test
    public void tappingAVideoCountsItsViewAndOpensItsDetail() throws Exception {
        HomeActivity home = launchHome("MostVideoView");
        RecyclerView list = loadedList(home, 10);
        String title = column(list, R.id.tvTitleStatus).get(2);
        int views = serverVideo(title).getInt("view");

        VideoDetailActivity detail = openVideo(home, list, 2);

        assertEquals("MostVideoView", detail.getIntent().getStringExtra("fragmentClassname"));
        assertEquals(title, detail.getIntent().getStringExtra("title"));
        assertEquals(serverVideo(title).getString("video"), detail.getIntent().getStringExtra("videoUrl"));
        assertEquals(serverVideo(title).getString("cat_id"), detail.getIntent().getStringExtra("categoryId"));
        assertEquals(views + 1, serverVideo(title).getInt("view"));
    }

    @Test
    public void offlineShowsTheNoInternetDialogAndItsOkLoadsOnceOnline() {
        setOnline(false);
        HomeActivity home = launchHome("MostVideoView");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        setOnline(true);
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());
        loadedList(home, 10);
    }
}
