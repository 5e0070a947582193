/*
 * Is the base class for the app's Robolectric tests, giving each test the same device state.
 * Before every test it clears the static photo lists, sets the Android id, holds AsyncTask work on
 * a paused executor and marks Wi-Fi and mobile as connected. Helpers let a test type and submit a
 * login, run the held tasks and then the main looper, read the last started screen and the last
 * toast, and check the info dialog. A test that starts a task must call runTasks before it asserts
 * on that task's result.
 */
package ndem.nrsc.gov.in.geospatial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device as a phone has it for the tests: an Android id, Wi-Fi and mobile networks, fresh shared
 * lists, and background tasks that run when a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Phone {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Background work queued here runs only when runAll is called, so a test decides exactly when
     * a login or download finishes.
     */
    PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void phone() {
        // These lists are static, so without clearing them the photo counts from one test would
        // carry into the next.
        ConstantValues.mul_image_name.clear();
        ConstantValues.new_file_name.clear();
        // LoginActivity reads this id in onCreate and sends it as deviceid, so it must be set
        // before any screen is built.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        online(true);
    }

    /**
     * Both network types get the same state, so online(false) leaves no connected network at all.
     */
    void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo ni = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // The type name is written straight into the field so getTypeName gives WIFI or MOBILE
            // for code that matches on the name.
            ReflectionHelpers.setField(ni, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(type, ni);
        }
    }

    /** Types the user name and password and presses the login button. */
    <T extends Activity> T login(Class<T> screen, String user, String password) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the fields are typed.
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.editText2)).setText(user);
        ((EditText) activity.findViewById(R.id.editText3)).setText(password);
        activity.findViewById(R.id.button_submit).performClick();
        // The submit press only queues the task, so it is run here before the caller checks the
        // result.
        runTasks();
        return activity;
    }

    void runTasks() {
        // The background parts run first and queue their onPostExecute calls; idling the main
        // looper then delivers them. Reversing the two steps would leave the results undelivered.
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the activity opened last, or null. */
    static Class<?> opened(Activity activity) throws ClassNotFoundException {
        // Each call takes the intent off the queue, so repeated calls after repeated clicks see
        // each started screen in turn.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the info icon: its dialog shows, and its close button shuts it. */
    static void infoDialogOpensAndCloses(Activity activity) {
        activity.findViewById(R.id.info).performClick();
        // The dialog just opened by the click is the latest one that the shadow records.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }
}
