/*
 * Runs the launcher path end to end under Robolectric. It resolves the one launcher activity in
 * the app's package, starts it, and follows the activity it starts to IndexActivity. It then
 * checks that screen's title and its visible texts. collectTexts walks the view tree depth first,
 * so the texts come out in layout order.
 */
package com.prirara.voicecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirara.voicecamera.activities.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does and prints what the home screen shows. The README's start
 * command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        // The launcher entry is looked up through the package manager rather than named here, and
        // the package filter keeps other packages' activities out of the result.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one entry is required, so the one that starts is never ambiguous.
        assertEquals(1, launchers.size());
        launch.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);

        Activity splash = Robolectric.buildActivity(
                Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // The first screen must hand off during setup, starting IndexActivity and finishing
        // itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        List<String> shown = new ArrayList<>();
        collectTexts(home.findViewById(android.R.id.content), shown);
        System.out.println("Home screen of " + home.getTitle() + " shows: " + shown);
        assertEquals("Hi Selfie", home.getTitle().toString());
        // The expected order is the view tree's order, so moving a view in the layout changes this
        // list.
        assertEquals(List.of("Camera", "Collage", "Settings", "Ad"), shown);
    }

    private static void collectTexts(View view, List<String> out) {
        // A hidden group hides its whole subtree, so the walk returns here without visiting its
        // children; GONE and INVISIBLE are both skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
