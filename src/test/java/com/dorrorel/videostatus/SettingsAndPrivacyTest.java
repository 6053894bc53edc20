/*
 * Checks the settings screen's sort choice, its store and share links, and the privacy page.
 * openFromDrawer launches HomeActivity and clicks a drawer entry directly. radio reads which
 * drawable resource a radio image was created from, so a selected option shows as ic_radiofill.
 * The sort order is stored in SharedPreference under utilsData.ShortBy as "desc" or "asc", and the
 * home list's order follows it.
 */
package com.dorrorel.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.utils.SharedPreference;
import com.dorrorel.videostatus.utils.utilsData;

import java.util.Arrays;

import org.junit.Test;

public class SettingsAndPrivacyTest extends AppTest {

    /**
     * Rate Us and More Apps both open this page, and Share App sends it as text.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dorrorel.videostatus";

    static HomeActivity openFromDrawer(int entry) {
        HomeActivity home = launchHome(null);
        // The entry is clicked without opening the drawer; performClick acts on the view whether
        // or not the drawer is showing.
        home.findViewById(entry).performClick();
        waitFor("the screen", () -> true);
        return home;
    }

    static int radio(HomeActivity home, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is how
        // selected and unselected radios are told apart.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sortOrderDefaultsToNewToOldAndTheChoiceSortsHomeAndIsShownAgain() {
        HomeActivity home = openFromDrawer(R.id.tvSettings);
        // With no choice made yet, the stored value reads "desc".
        assertEquals("desc", SharedPreference.getStringPref(home, utilsData.ShortBy));
        assertEquals(R.drawable.ic_radiofill, radio(home, R.id.iv_NewTOOld));
        assertEquals(R.drawable.ic_radio, radio(home, R.id.iv_OldTONew));

        home.findViewById(R.id.llOldToNew).performClick();
        assertEquals("asc", SharedPreference.getStringPref(home, utilsData.ShortBy));
        assertEquals(R.drawable.ic_radio, radio(home, R.id.iv_NewTOOld));
        assertEquals(R.drawable.ic_radiofill, radio(home, R.id.iv_OldTONew));

        home.findViewById(R.id.tvHome).performClick();
        waitFor("the screen", () -> true);
        // Back on Home, the Love list comes back in the reverse of
        // HomeFragmentTest.LOVE_NEWEST_FIRST.
        assertEquals(Arrays.asList("Rain Dance Love", "Sunset Together", "First Date Smile", "Forever Yours",
                "Moonlight Song", "Hand In Hand"), column(HomeFragmentTest.videosOf(home, null), R.id.tvTitleStatus));

        home.findViewById(R.id.tvSettings).performClick();
        waitFor("the screen", () -> true);
        // Reopening settings reads the stored "asc" and fills the old-to-new radio again.
        assertEquals(R.drawable.ic_radiofill, radio(home, R.id.iv_OldTONew));
        // llNewTONew switches back to "desc"; the id is used as spelled.
        home.findViewById(R.id.llNewTONew).performClick();
        assertEquals("desc", SharedPreference.getStringPref(home, utilsData.ShortBy));
        assertEquals(R.drawable.ic_radiofill, radio(home, R.id.iv_NewTOOld));
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStorePageAndShareAppOffersAText() {
        HomeActivity home = openFromDrawer(R.id.tvSettings);

        home.findViewById(R.id.cv_RateUs).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        home.findViewById(R.id.cv_MoreApps).performClick();
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.cv_ShareAPP).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // A chooser wraps a plain-text SEND whose text is the store page followed by two newlines.
        assertEquals(STORE_PAGE + "\n\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyLoadsItsPage() {
        HomeActivity home = openFromDrawer(R.id.tvPrivacyPolicy);
        // The WebView's last requested address is read from its shadow.
        assertEquals("https://docs.example/page", shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
