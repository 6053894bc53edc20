/*
 * Drives HomeActivity under Robolectric through three paths: a launch from the package's launcher
 * intent, the navigation drawer's entries and its open-close button, and the extra that picks the
 * first screen. Launches and waits go through AppTest's helpers. The shown screen is read with
 * shownFragment after the click or wait that settles it.
 */
package com.dorrorel.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.fragment.AppSettingFragment;
import com.dorrorel.videostatus.fragment.HomeFragment;
import com.dorrorel.videostatus.fragment.MostVideoViewFragment;
import com.dorrorel.videostatus.fragment.PrivacyPolicyFragement;
import com.dorrorel.videostatus.fragment.SavedVideoFragment;
import com.dorrorel.videostatus.service.LocalStorageCheckService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends AppTest {

    @Test
    public void launcherShowsHomeAndStartsTheStorageCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs the activity through create, start and resume, so the first fragment and
        // the service start have already happened when the asserts run.
        Activity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(shownFragment((HomeActivity) activity) instanceof HomeFragment);
        // getNextStartedService returns the earliest start not yet read, so this holds only if the
        // storage check is the first service the activity starts.
        assertEquals(LocalStorageCheckService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachDrawerEntryShowsItsScreenAndEachDrawerButtonToggles() {
        HomeActivity home = launchHome(null);
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        // entries and screens are paired by index and must stay the same length; tvHome comes last
        // so the loop ends back on HomeFragment.
        int[] entries = {R.id.tvMostViewed, R.id.tvSavedVideos, R.id.tvSettings, R.id.tvPrivacyPolicy, R.id.tvHome};
        Class<?>[] screens = {MostVideoViewFragment.class, SavedVideoFragment.class, AppSettingFragment.class,
                PrivacyPolicyFragement.class, HomeFragment.class};
        for (int i = 0; i < entries.length; i++) {
            // Each round opens the drawer with its button and clicks an entry only once the drawer
            // has finished sliding open.
            home.findViewById(R.id.ivDrowerBtn).performClick();
            waitFor("the drawer to open", () -> isDrawerOpen(drawer));

            home.findViewById(entries[i]).performClick();
            // Closing is judged by both isDrawerOpen and isDrawerVisible, because a drawer counts
            // as not open while it is still partly on screen during its slide.
            waitFor("the drawer to close", () -> !isDrawerOpen(drawer) && !drawer.isDrawerVisible(GravityCompat.START));
            assertTrue(screens[i].isInstance(shownFragment(home)));
        }
        // A second click on the same button while the drawer is open must close it, so the button
        // toggles rather than only opens.
        home.findViewById(R.id.ivDrowerBtn).performClick();
        waitFor("the drawer to open", () -> isDrawerOpen(drawer));
        home.findViewById(R.id.ivDrowerBtn).performClick();
        waitFor("the drawer to close", () -> !isDrawerOpen(drawer) && !drawer.isDrawerVisible(GravityCompat.START));
    }

    /** Robolectric draws no frame, so the drawer's slide is moved on here as a draw would. */
    private static boolean isDrawerOpen(DrawerLayout drawer) {
        // Each call moves the slide one step, so waitFor's repeated checks carry it to the end.
        drawer.computeScroll();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    @Test
    public void fragmentClassExtraPicksTheScreen() {
        // Each string must match the app's screen name exactly, misspelling included, for the
        // expected fragment to be chosen.
        assertTrue(shownFragment(launchHome("MostVideoView")) instanceof MostVideoViewFragment);
        assertTrue(shownFragment(launchHome("SaveVideoFragment")) instanceof SavedVideoFragment);
        assertTrue(shownFragment(launchHome("HomeFragement")) instanceof HomeFragment);
    }
}
