/*
 * Tests the English path on the shared Phone setup. Each test stores a user name in MyPrefsFile,
 * builds the sent-data screen and runs its held download task before checking the count, rows,
 * status colours and toast. Other tests cover the English login's messages, the logout, home, back
 * and info controls, and the Hindi row adapter's binding. The login test needs the local HTTPS
 * endpoint to answer, and its static full name is reused by the welcome check that follows.
 */
package ndem.nrsc.gov.in.geospatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SubmittedDataTest extends Phone {

    SubmittedData submittedData(String user) {
        // The screen reads the user name from this file, so it is committed before the activity is
        // built.
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("username", user).commit();
        SubmittedData screen = Robolectric.buildActivity(SubmittedData.class).setup().get();
        // The screen's download runs only here, so the count and list are filled once this
        // returns.
        runTasks();
        return screen;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The status text's colour is what the adapter sets per row.
     */
    static int colour(View row) {
        return ((TextView) row.findViewById(R.id.data_status)).getCurrentTextColor();
    }

    @Test
    public void englishLoginLeadsToTheSentRowsColouredByStatus() throws Exception {
        // This login also sets the static full name that the welcome line checked below shows.
        assertEquals("the server stand-in must be up", Geo_Home_New.class, opened(login(LoginActivity.class, "asha", "asha123")));
        Activity home = Robolectric.buildActivity(Geo_Home_New.class).setup().get();
        home.findViewById(R.id.go).performClick();
        assertEquals(SubmittedData.class, opened(home));

        SubmittedData screen = submittedData("asha");
        assertEquals("Welcome : Asha Verma", text(screen.getWindow().getDecorView(), R.id.welcome));
        // Three rows belong to this user in the server's data.
        assertEquals("Total Sent Data : 3", screen.submitted_data_count.getText().toString());
        ListView list = screen.findViewById(R.id.list);
        assertEquals(3, list.getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("District Hospital Lucknow", text(first, R.id.facility_name));
        assertEquals("Approved", text(first, R.id.data_status));
        // A status of exactly Approved is blue, and the other two rows are red.
        assertEquals(Color.BLUE, colour(first));
        assertEquals(Color.RED, colour(list.getAdapter().getView(1, null, list)));
        assertEquals(Color.RED, colour(list.getAdapter().getView(2, null, list)));
    }

    @Test
    public void userWithNoRowsSeesNoData() {
        // For a user with no rows, the count reads 0 and a no-data toast is shown.
        SubmittedData screen = submittedData("ravi");
        assertEquals("Total Sent Data : 0", screen.submitted_data_count.getText().toString());
        assertEquals("No data is available!", toast());
    }

    @Test
    public void englishLoginMessagesAndHindi() throws Exception {
        login(LoginActivity.class, "asha", "wrong");
        assertEquals("The user name or password is wrong", toast());
        // A rejected English login leaves no password key behind either.
        assertNull(app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("password", null));
        LoginActivity login = login(LoginActivity.class, "", "asha123");
        assertEquals("Enter the user name and password", toast());
        // The English screen's field named hindi is bound to this id and opens the Hindi login.
        login.findViewById(R.id.button_english).performClick();
        assertEquals(LoginActivity_hindi.class, opened(login));
    }

    @Test
    public void logoutHomeBackAndInfo() throws Exception {
        SubmittedData screen = submittedData("asha");
        screen.findViewById(R.id.logout).performClick();
        // Logout writes the word logout into nameKey of the MyPrefs file.
        assertEquals("logout", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("nameKey", null));
        assertEquals(LoginActivity.class, opened(screen));
        screen = submittedData("asha");
        screen.findViewById(R.id.home).performClick();
        assertEquals(Geo_Home_New.class, opened(screen));
        // Back goes to the English home, the same screen as the home icon.
        screen.onBackPressed();
        assertEquals(Geo_Home_New.class, opened(screen));
        infoDialogOpensAndCloses(submittedData("asha"));
    }

    @Test
    public void hindiRowsBindWithTheSameColours() {
        Data approved = new Data();
        approved.setFacility_name("जिला अस्पताल");
        approved.setData_status("Approved");
        Data pending = new Data();
        // The lower-case status does not match Approved, so its row is red, showing that the match
        // is case-sensitive.
        pending.setData_status("approved");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayAdapter<Data> rows = new Fatching_DataHindi(activity, R.layout.data_summary_hindi, R.id.latitude, Arrays.asList(approved, pending));
        View first = rows.getView(0, null, new ListView(activity));
        assertEquals("जिला अस्पताल", text(first, R.id.facility_name));
        assertEquals(Color.BLUE, colour(first));
        // The blue first row is passed back as the recycled view, so this also checks that reuse
        // resets the colour to red.
        assertEquals(Color.RED, colour(rows.getView(1, first, new ListView(activity))));
    }
}
