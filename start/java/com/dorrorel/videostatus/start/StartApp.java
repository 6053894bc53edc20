/*
 * The start: launches the app's launcher activity, as the manifest names it, under Robolectric (the
 * app's host here) against the stand-in video server, waits until the Home screen has loaded and
 * prints what it shows.
 */
package com.dorrorel.videostatus.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrorel.videostatus.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2400dp")
public class StartApp {

    public static void main(String[] args) {
        // As on a device, Retrofit then delivers its callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView videos = activity.findViewById(R.id.rv_Status);
        for (int i = 0; i < 300 && videos.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (videos.getChildCount() == 0) {
            throw new AssertionError("the Home screen did not load from the video server");
        }

        System.out.println(texts(activity.findViewById(R.id.rlTitle)));
        ViewGroup categories = activity.findViewById(R.id.rv_StatusCategory);
        StringBuilder line = new StringBuilder("Categories:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView category = (TextView) categories.getChildAt(i);
            line.append(category.isSelected() ? " [" + category.getText() + "]" : " " + category.getText());
        }
        System.out.println(line);
        System.out.println("Videos:");
        for (int i = 0; i < videos.getChildCount(); i++) {
            System.out.println("  " + texts(videos.getChildAt(i)));
        }
    }

    /** The shown texts of a view and its children, separated by " | ". */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return out.toString();
    }
}
