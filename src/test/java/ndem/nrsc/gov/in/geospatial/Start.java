/*
 * Resolves the app's launcher activity through the package manager and starts it with the MAIN
 * intent. It then walks the view tree depth-first and prints each visible text view's text, or its
 * hint in brackets when the text is empty, and each visible non-text leaf by its resource id name.
 */
package ndem.nrsc.gov.in.geospatial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does and prints what its first screen shows (README: the start
 * command). Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context phone = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(phone.getPackageName());
        // The first launcher match is used, and get(0) throws if the package has none.
        ActivityInfo launcher = phone.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        // Passing the launch intent lets the activity see the same MAIN intent a launcher would
        // send.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class),
                launch.setClassName(phone, launcher.name)).setup().get();
        System.out.println("Started " + launcher.name + ":");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // The return comes before the child loop, so a hidden group hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getResources().getResourceEntryName(view.getId()));
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
