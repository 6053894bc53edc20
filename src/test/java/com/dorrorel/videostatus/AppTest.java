package com.dorrorel.videostatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.activity.VideoDetailActivity;
import com.dorrorel.videostatus.api.ApiClient;
import com.dorrorel.videostatus.api.ApiInterface;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the app under Robolectric against the stand-in video server that the build starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runs what is left on the main looper, which Robolectric would drop between tests; among it
     * the click debouncer's re-enabling, a static flag that outlives the test.
     */
    @After
    public void runLeftTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FileProvider keeps the folders it serves in a static map, which outlives the test, while
     * Robolectric gives each test a storage folder of its own.
     */
    @After
    public void forgetSharedFolders() throws Exception {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    /** Runs the main looper, in real time too, until done holds; fails after 20 seconds. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static HomeActivity launchHome(String fragmentClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (fragmentClass != null) {
            intent.putExtra("fragmentClass", fragmentClass);
        }
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    public static Fragment shownFragment(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** The video the server holds under this exact title, with its current counts. */
    public static JSONObject serverVideo(String title) throws Exception {
        JSONObject answer = new JSONObject(ApiClient.getClient().create(ApiInterface.class)
                .getSearchVideo(title, "asc", "50", "1").execute().body().toString());
        for (int i = 0; i < answer.getJSONArray("video").length(); i++) {
            if (answer.getJSONArray("video").getJSONObject(i).getString("video_title").equals(title)) {
                return answer.getJSONArray("video").getJSONObject(i);
            }
        }
        throw new AssertionError("no video " + title);
    }

    /** A row of the list as its adapter binds it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text that view id shows in each row of the list. */
    public static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps a video row and starts the detail screen the app asked for. */
    public static VideoDetailActivity openVideo(HomeActivity home, RecyclerView list, int position) {
        row(list, position).findViewById(R.id.rvImageView).performClick();
        waitFor("the detail screen to be started", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }
}
