/*
 * Drives the Hindi login through Robolectric on the shared Phone setup, with tasks run explicitly.
 * The tests cover a built-in account, a server-checked account with its stored name and created
 * folders, and each error toast. They also check the clear and info controls, the double press
 * needed for Back to close the screen, and the switch to the English login. The server-checked
 * cases need the HTTPS endpoint on the local machine to answer.
 */
package ndem.nrsc.gov.in.geospatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivity_hindiTest extends Phone {

    @Test
    public void builtInAccountOpensHindiHome() throws Exception {
        LoginActivity_hindi login = login(LoginActivity_hindi.class, "ndemhp", "ndemhp");
        assertEquals(Geo_Home_Hindi.class, opened(login));
        // The built-in account is judged by the state name it writes to nameKey in the MyPrefs
        // file.
        assertEquals("Himachal", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("nameKey", null));
    }

    @Test
    public void standInUserSignsInThroughTheServer() throws Exception {
        LoginActivity_hindi login = login(LoginActivity_hindi.class, "asha", "asha123");
        assertEquals("the server stand-in must be up", Geo_Home_Hindi.class, opened(login));
        // The full name and state code come from the bundled username.xml entry for this user.
        assertEquals("Asha Verma", ConstantValues.username_full);
        assertEquals("09", ConstantValues.statecode);
        SharedPreferences remembered = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        assertEquals("asha", remembered.getString("username", null));
        // Only the user name may be remembered, and no password key is written.
        assertNull(remembered.getString("password", null));
        // A successful login leaves these four folders on external storage.
        for (String folder : new String[] {"app_setup_shad", "stor_shad", "stor_pic_shad", "send_later_shad"}) {
            assertTrue(folder, new File(Environment.getExternalStorageDirectory(), folder).isDirectory());
        }
    }

    @Test
    public void wrongPasswordEmptyFieldAndNoNetworkShowTheirMessages() throws Exception {
        LoginActivity_hindi login = login(LoginActivity_hindi.class, "asha", "wrong");
        assertEquals("उपयोगकर्ता का नाम और पासवर्ड गलत है ", toast());
        // After a rejected password the login screen stays open.
        assertFalse(login.isFinishing());
        login(LoginActivity_hindi.class, "asha", "");
        assertEquals("उपयोगकर्ता का नाम और पासवर्ड दर्ज करें", toast());
        // With both networks reported down, the submit press ends with the no-connection toast
        // instead of a request.
        online(false);
        login(LoginActivity_hindi.class, "asha", "asha123");
        assertEquals("क्षमा करें, कोई इंटरनेट कनेक्शन नही है, इंटरनेट से कनेक्ट करें !", toast());
    }

    @Test
    public void clearEnglishInfoAndBackTwice() throws Exception {
        LoginActivity_hindi login = Robolectric.buildActivity(LoginActivity_hindi.class).setup().get();
        EditText user = login.findViewById(R.id.editText2);
        user.setText("asha");
        login.findViewById(R.id.button_can).performClick();
        assertEquals("", user.getText().toString());
        infoDialogOpensAndCloses(login);
        // The first Back press does not close the screen; only the second one does.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        login = Robolectric.buildActivity(LoginActivity_hindi.class).setup().get();
        // On this screen the control with the button_english id opens the English login.
        login.findViewById(R.id.button_english).performClick();
        assertEquals(LoginActivity.class, opened(login));
    }
}
