/*
 * Builds the English login screen. It wires up clear, switch-language, info and submit controls,
 * and runs the sign-in on an AsyncTask behind a non-cancelable progress dialog. The task first
 * looks the user name up in the bundled username.xml asset to fill the static full name and state
 * code, then posts the credentials with the device id to the validation endpoint. On success it
 * stores the stay-signed-in flag and opens Geo_Home_New. The static ConstantValues fields set here
 * are what the home screens later read.
 */
package ndem.nrsc.gov.in.geospatial;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The English login: the counterpart of LoginActivity_hindi, checked by the server alone, opening
 * the English home.
 */
public class LoginActivity extends AppCompatActivity {

    EditText et1;
    EditText et2;
    Button button, button_c;
    TextView hindi;
    ImageView info;
    private SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferencesLogin;
    JSONParser jParser = new JSONParser();
    ProgressDialog bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity);

        et1 = (EditText) findViewById(R.id.editText2);
        et2 = (EditText) findViewById(R.id.editText3);
        button = (Button) findViewById(R.id.button_submit);
        button_c = (Button) findViewById(R.id.button_can);
        hindi = (TextView) findViewById(R.id.button_english);
        info = (ImageView) findViewById(R.id.info);

        // This uses the same preference file name as the Hindi login, so both screens see the
        // remembered user name.
        sharedPreferences = getSharedPreferences(LoginActivity_hindi.PREF_NAME, Context.MODE_PRIVATE);
        // The Android id is kept statically and sent as the deviceid form field on every sign-in
        // attempt.
        ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        button_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1.setText("");
                et2.setText("");
            }
        });

        hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first keeps this screen from staying under the Hindi login on the back
                // stack.
                finish();
                startActivity(new Intent(LoginActivity.this, LoginActivity_hindi.class));
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(LoginActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.infomain);
                dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the untrimmed text, so a user name of only spaces passes here
                // but is sent as an empty string after the trim below.
                if (et1.getText().toString().equals("") || et2.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter the user name and password", Toast.LENGTH_SHORT).show();
                } else if (LoginActivity_hindi.haveNetworkConnection(LoginActivity.this)) {
                    // A new task is built on every press, and its field initializers read both
                    // boxes at that moment, on the main thread.
                    new BackgroundTask().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry, there is no internet connection. Connect to the internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    class BackgroundTask extends AsyncTask<String, Integer, Integer> {
        /**
         * The user name is trimmed and the password is not, so surrounding spaces in a password
         * reach the server unchanged.
         */
        String uname = et1.getText().toString().trim();
        String pwd = et2.getText().toString();

        @Override
        protected void onPreExecute() {
            // The dialog is kept in the activity field so onPostExecute can dismiss it. Making it
            // non-cancelable stops the user from dropping it while the request is still running.
            bar = new ProgressDialog(LoginActivity.this);
            bar.setMessage("Logging in..");
            bar.setIndeterminate(true);
            bar.setCancelable(false);
            bar.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The typed user name is stored statically before any check, whatever the server later
            // answers.
            ConstantValues.usern = uname;
            try (InputStream is = getAssets().open("username.xml")) {
                NodeList nList = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(is).getElementsByTagName("values");
                // The loop does not stop at a match, so the last matching entry sets the full name
                // and state code. With no match, both keep the values they held before.
                for (int i = 0; i < nList.getLength(); i++) {
                    Element element = (Element) nList.item(i);
                    if (LoginActivity_hindi.getValue("partial_user", element).equals(uname)) {
                        ConstantValues.username_full = LoginActivity_hindi.getValue("full_name", element);
                        ConstantValues.statecode = LoginActivity_hindi.getValue("state_code", element);
                    }
                }
            } catch (Exception e) {
                // A missing or unreadable asset is only printed, and the sign-in still goes on to
                // the server.
                e.printStackTrace();
            }
            // The remembered user name is written before the server answers, so it is stored even
            // for a rejected login.
            sharedPreferences.edit().putBoolean("saveLogin", true).putString("username", uname).commit();

            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("username", uname));
            params1.add(new BasicNameValuePair("password", pwd));
            params1.add(new BasicNameValuePair("deviceid", ConstantValues.deviceId));
            JSONObject object = jParser.makeHttpRequest("https://geoportal.example/mobile/validation_mobile.php", "POST", params1);
            // optInt gives 0 when "success" is absent, so an empty object from JSONParser counts
            // as a failed login.
            return object.optInt("success");
        }

        @Override
        protected void onPostExecute(Integer success) {
            bar.dismiss();
            // Only the exact value 1 signs in. Any other number, including 0 from a failed
            // request, shows the error toast.
            if (success == 1) {
                sharedPreferencesLogin = getSharedPreferences(LoginActivity_hindi.MYLOGIN, Context.MODE_PRIVATE);
                sharedPreferencesLogin.edit().putString(LoginActivity_hindi.Name, uname)
                        .putBoolean(LoginActivity_hindi.stay_signedin, true).commit();
                // This status string is set only on the server-accepted path.
                ConstantValues.user_login_status = "yes";
                finish();
                startActivity(new Intent(LoginActivity.this, Geo_Home_New.class));
            } else {
                Toast.makeText(getApplicationContext(), "The user name or password is wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
