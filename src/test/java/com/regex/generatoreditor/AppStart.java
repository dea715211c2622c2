/*
 * Launches each launcher activity that the package manager reports for this app, one after another
 * in the same test, and dumps the texts its screen shows. The printout walks the decor view's tree
 * depth first, parent before children. The only assertion is that at least one launcher entry
 * exists; the printed output is not checked.
 */
package com.regex.generatoreditor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: creates and resumes each launcher activity of
 * the manifest and prints the texts that its screen shows. Run as README says.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so launcher activities of other packages are
        // never built.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse(activities.isEmpty());
        for (ResolveInfo info : activities) {
            // The class comes from the manifest entry's name. asSubclass throws ClassCastException
            // if that class is not an Activity, failing the test.
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
            // Advances the main looper 100 ms, so work posted with a short delay during startup
            // has run before the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("=== " + info.activityInfo.name);
            print(activity.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, since its children are
        // never visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
