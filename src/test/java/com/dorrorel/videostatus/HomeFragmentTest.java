/*
 * Exercises the home screen's category strip and video list against the test server. It covers
 * which category starts selected, the order of its videos, switching to a category with or without
 * videos, title search and its back button, tapping a video, and the offline dialog. Each load
 * installs a fresh adapter on rv_Status, so videosOf waits for an adapter other than the one
 * passed in, which lets a test wait for a reload after any click. Titles are read row by row
 * through the column helper.
 */
package com.dorrorel.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.activity.VideoDetailActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragmentTest extends AppTest {

    /**
     * The Love category's titles in the default "desc" order; SettingsAndPrivacyTest expects this
     * same list reversed once the order is "asc".
     */
    static final List<String> LOVE_NEWEST_FIRST = Arrays.asList("Hand In Hand", "Moonlight Song", "Forever Yours",
            "First Date Smile", "Sunset Together", "Rain Dance Love");

    /**
     * Passing null waits for the first list; passing the current adapter waits for the next load,
     * since the same adapter would satisfy the check at once.
     */
    static RecyclerView videosOf(HomeActivity home, RecyclerView.Adapter before) {
        RecyclerView videos = home.findViewById(R.id.rv_Status);
        waitFor("a video list", () -> videos.getAdapter() != null && videos.getAdapter() != before);
        return videos;
    }

    @Test
    public void listsTheCategoriesAndTheFirstCategorysVideosNewestFirst() {
        HomeActivity home = launchHome(null);
        RecyclerView categories = home.findViewById(R.id.rv_StatusCategory);
        RecyclerView videos = videosOf(home, null);

        // The category order comes from the server, and only the first row starts selected.
        assertEquals(Arrays.asList("Love", "Sad", "Funny", "Festival", "Motivation"), column(categories, R.id.tvCategory));
        assertTrue(row(categories, 0).isSelected());
        assertFalse(row(categories, 1).isSelected());
        assertEquals(LOVE_NEWEST_FIRST, column(videos, R.id.tvTitleStatus));
        assertEquals("Couple", column(videos, R.id.tvStatusCategory).get(0));
        // Its image, love2.png on the server, is a block of 0xAD1457; the placeholder is grey.
        ImageView image = row(videos, 0).findViewById(R.id.ivVideo);
        // The instanceof test guards the cast, and the wait keeps polling until the first pixel
        // carries the server image's colour.
        waitFor("the row's image from the server", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFAD1457);
    }

    @Test
    public void pickingACategoryListsItsVideosOrTheNoDataViews() {
        HomeActivity home = launchHome(null);
        RecyclerView categories = home.findViewById(R.id.rv_StatusCategory);
        RecyclerView videos = videosOf(home, null);

        // Row 4 is Motivation, a category with no videos, so both no-data views show and the list
        // is hidden.
        row(categories, 4).performClick();
        // Even an empty result installs a new adapter, which is what this wait relies on.
        videosOf(home, videos.getAdapter());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlNoDataFound).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llNoDataFound).getVisibility());
        assertEquals(View.GONE, videos.getVisibility());

        // Row 1, Sad, brings the list back with six videos, hides the no-data layout and moves the
        // selection to the clicked row.
        row(categories, 1).performClick();
        videosOf(home, videos.getAdapter());
        assertEquals("Quiet Night", column(videos, R.id.tvTitleStatus).get(0));
        assertEquals(6, videos.getAdapter().getItemCount());
        assertTrue(row(categories, 1).isSelected());
        assertEquals(View.GONE, home.findViewById(R.id.rlNoDataFound).getVisibility());
        assertEquals(View.VISIBLE, videos.getVisibility());
    }

    @Test
    public void searchListsMatchingTitlesRefusesAnEmptyTextAndBackRestoresTheCategory() {
        HomeActivity home = launchHome(null);
        RecyclerView videos = videosOf(home, null);
        EditText search = home.findViewById(R.id.etSearch);

        home.findViewById(R.id.ivSearchBtn).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.rlTitle).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlSearch).getVisibility());

        waitFor("the click to settle", () -> true);
        // Text of only spaces counts as empty: it sets an error on the field and starts no load,
        // so no dialog shows.
        search.setText("   ");
        home.findViewById(R.id.ivSearch_Data).performClick();
        assertNotNull(search.getError());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        waitFor("the click to settle", () -> true);
        // The lower-case query finds titles containing "Rain" from more than one category, so
        // matching ignores case and the selected category.
        search.setText("rain");
        home.findViewById(R.id.ivSearch_Data).performClick();
        videosOf(home, videos.getAdapter());
        assertEquals(Arrays.asList("Tears In Rain", "Rain Dance Love"), column(videos, R.id.tvTitleStatus));

        // Back hides the search bar, clears the text and reloads the selected category, which is
        // why another new adapter is awaited.
        home.findViewById(R.id.ivBackBtn).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.rlSearch).getVisibility());
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlTitle).getVisibility());
        videosOf(home, videos.getAdapter());
        assertEquals(LOVE_NEWEST_FIRST, column(videos, R.id.tvTitleStatus));
    }

    @Test
    public void tappingAVideoCountsItsViewAndOpensItsDetail() throws Exception {
        // The server's count is read before the tap so the later value can be checked as exactly
        // one higher; row 1 is Moonlight Song in LOVE_NEWEST_FIRST.
        int views = serverVideo("Moonlight Song").getInt("view");
        HomeActivity home = launchHome(null);

        VideoDetailActivity detail = openVideo(home, videosOf(home, null), 1);

        // The detail screen receives its origin as "HomeFragement", the same name its back button
        // later sends home.
        assertEquals("HomeFragement", detail.getIntent().getStringExtra("fragmentClassname"));
        assertEquals("Moonlight Song", detail.getIntent().getStringExtra("title"));
        assertEquals("clip2.mp4", detail.getIntent().getStringExtra("videoUrl"));
        assertEquals(views + 1, serverVideo("Moonlight Song").getInt("view"));
    }

    @Test
    public void offlineShowsTheNoInternetDialogAndItsOkLoadsOnceOnline() {
        setOnline(false);
        HomeActivity home = launchHome(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Offline, nothing is loaded, so the category list has no adapter yet.
        assertNull(((RecyclerView) home.findViewById(R.id.rv_StatusCategory)).getAdapter());

        setOnline(true);
        // Connectivity is restored before OK is clicked, because OK then starts the load.
        dialog.findViewById(R.id.tvOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LOVE_NEWEST_FIRST, column(videosOf(home, null), R.id.tvTitleStatus));
    }
}
