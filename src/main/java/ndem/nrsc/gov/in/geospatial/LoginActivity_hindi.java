/*
 * Runs the Hindi-language login screen. The submit button first checks the entered name and
 * password against two fixed pairs that sign in without the network. Otherwise a background task
 * looks the name up in the bundled username.xml asset to fill the full name and state code in
 * ConstantValues, saves the name, and posts the credentials with the device's Android ID to a
 * validation URL. Any successful login writes the name and a stay-signed-in flag to the MyPrefs
 * preferences, sets the shared login status to "yes" and opens Geo_Home_Hindi. A server login also
 * creates four folders in external storage afterwards. Other controls clear the fields, switch to
 * the English login screen, show an info dialog, or require a second back press within two seconds
 * to exit.
 */
package ndem.nrsc.gov.in.geospatial;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoginActivity_hindi extends AppCompatActivity{


    ImageView info;
    /**
     * Login-moment stamps, set once in onCreate and copied to ConstantValues.date_f and time_f for
     * other screens.
     */
    public String date;
    public String time;
    public Date date1p;
    public Date date2p;
    public SimpleDateFormat  dateFormat_date;
    public SimpleDateFormat dateFormat_time;
    String userName;
    /**
     * Read from MyPrefsFile with a default of true and only logged; remember() is what sets it.
     */
    private Boolean saveLogin;
    EditText et1;
    EditText et2;
    TextView english , welcome;
    private SharedPreferences sharedPreferences;
    /**
     * Preference keys in the MyPrefs file; the code opens that file by the literal "MyPrefs",
     * which has the same value as MYLOGIN.
     */
    public static final String stay_signedin = "signed";
    public static final String MYLOGIN = "MyPrefs";
    public static final String Name = "nameKey";

    Button button, button_c;
    TextView tv1;
    /**
     * Separate preferences file holding saveLogin and the typed user name, which SubmittedData
     * reads back under the "username" key.
     */
    public static final String PREF_NAME ="MyPrefsFile";
    SharedPreferences sharedPreferencesLogin;
    /**
     * Holds the last <values> element visited while doInBackground scans username.xml.
     */
    Element element2 = null;


    private static final String TAG_SUCCESS = "success";
    private static final String PREF_USERNAME = "username";


    JSONParser jParser = new JSONParser();
    JSONArray products = null;
    ProgressDialog bar;

    /**
     * Set by the first back press and cleared by a delayed Runnable 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity_hindi);

        et1 = (EditText) findViewById(R.id.editText2);
        et2 = (EditText) findViewById(R.id.editText3);

        button = (Button) findViewById(R.id.button_submit);
        button_c = (Button) findViewById(R.id.button_can);
        english = (TextView)findViewById(R.id.button_english);
        welcome = (TextView) findViewById(R.id.welcome);

        info = (ImageView) findViewById(R.id.info);

        // Date and time come from two separate Date objects, formatted as "yyyy/MM/dd" and
        // "HH:mm:ss".
        dateFormat_date = new SimpleDateFormat( "yyyy/MM/dd" );
        date1p = new Date();
        date = dateFormat_date.format(date1p );

        dateFormat_time = new SimpleDateFormat( "HH:mm:ss" );
        date2p = new Date();
        time = dateFormat_time.format( date2p );
        ConstantValues.date_f = date;
        ConstantValues.time_f = time;

        Log.d("usermmm", "" + ConstantValues.usern);
        sharedPreferences = getSharedPreferences( PREF_NAME,Context.MODE_PRIVATE);
        saveLogin = sharedPreferences.getBoolean("saveLogin",true);
        Log.d("saveLogin","" +saveLogin);

        // The device ID is stored globally before any login path runs, so the server request in
        // BackgroundTask can send it.
        ConstantValues.deviceId =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("deviceid",ConstantValues.deviceId);

        button_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                et1.setText("");
                et2.setText("");

            }
        });

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes before starting the English login, so it does not stay on
                // the back stack.
                finish();
                Intent i = new Intent( LoginActivity_hindi.this , LoginActivity.class );
                startActivity( i );
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showInfoDialog( LoginActivity_hindi.this,"","info",false);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String uname = et1.getText().toString();
                String pwd = et2.getText().toString();

                // Both fields must be non-empty; a name of only spaces passes here but is trimmed
                // to empty in doInBackground.
                if (!uname.equals("") && !pwd.equals(""))
                {
                    // A fixed pair signs in locally with no request, and usern is set to a display
                    // label rather than the typed name.
                    if( uname.equals("ndemhp") && pwd.equals("ndemhp") )
                    {
                        ConstantValues.usern = "Himachal";
                        finish();
                        sharedPreferencesLogin = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                        editor1.putString(Name, ConstantValues.usern);
                        editor1.putBoolean(stay_signedin, true);
                        editor1.commit();
                        Log.d("ConstantValues  1", "" + ConstantValues.user_login_status);
                        ConstantValues.user_login_status="yes";
                        Intent i =new Intent(LoginActivity_hindi.this,Geo_Home_Hindi.class);

                        startActivity( i );
                    }
                    else if( uname.equals("mha_rc") && pwd.equals("mha123") )
                    {
                        ConstantValues.usern = "mha_rc";
                        finish();
                        sharedPreferencesLogin = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferencesLogin.edit();
                        editor1.putString(Name, ConstantValues.usern);
                        editor1.putBoolean(stay_signedin, true);
                        editor1.commit();
                        Log.d("ConstantValues  1",""+ConstantValues.user_login_status);
                        ConstantValues.user_login_status="yes";
                        Intent i =new Intent(LoginActivity_hindi.this,Geo_Home_Hindi.class);

                        startActivity( i );

                    }
                    else
                    {
                        // The request starts only when a Wi-Fi or mobile network reports
                        // connected; otherwise a no-connection toast is shown.
                        if( haveNetworkConnection(LoginActivity_hindi.this) ) {
                            new BackgroundTask().execute();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "क्षमा करें, कोई इंटरनेट कनेक्शन नही है, इंटरनेट से कनेक्ट करें !", Toast.LENGTH_SHORT).show();

                        }
                    }

                }
                else {

                    Toast.makeText(getApplicationContext(), "उपयोगकर्ता का नाम और पासवर्ड दर्ज करें", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Returns the text of the first child of the first descendant with the given tag, e.g.
     * <full_name>abc</full_name> gives "abc". A missing tag or an empty element makes it throw,
     * and doInBackground's catch absorbs that.
     */
    static String getValue(String tag, Element element) {

        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodeList.item(0);
        return node.getNodeValue();
    }



    /**
     * Shows the infomain_hindi layout in an untitled dialog that can be dismissed by its close
     * button or by cancelling.
     */
    public void showInfoDialog(Context context, String title,String message, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.infomain_hindi);
        dialog.setCancelable(true);

        Button cancel = (Button) dialog.findViewById(R.id.close);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Creates four folders directly under the external storage root when they do not exist. mkdir
     * makes only the last path level, and its result is not checked.
     */
    public void create_fold(){
        String newFolder = "/app_setup_shad";
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File myNewFolder = new File(extStorageDirectory + newFolder);
        if (!myNewFolder.exists()) {
            myNewFolder.mkdir();

        }

        String stor_folder = "/stor_shad";
        File f2 = new File(extStorageDirectory + stor_folder);
        if (!f2.exists()) {
            f2.mkdir();

        }

        String stor_pic_folder = "/stor_pic_shad";
        File f3 = new File(extStorageDirectory + stor_pic_folder);
        if (!f3.exists()) {
            f3.mkdir();

        }
        String sendlater = "/send_later_shad";
        File f4 = new File(extStorageDirectory + sendlater);
        if (!f4.exists()) {
            f4.mkdir();

        }
    }

    /**
     * Scans every network from getAllNetworkInfo and returns true if any one of type WIFI or
     * MOBILE is connected; other types such as Ethernet do not count.
     */
    static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
            }
        }

        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Performs the server login. success starts at 0 and changes only when a response is parsed,
     * so any failure before that leads onPostExecute to the wrong-credentials toast.
     */
    class BackgroundTask extends AsyncTask<String, Integer, Void>
    {
        int success;
        @Override
        protected void onPreExecute()
        {
            // The dialog is kept in the outer field so onPostExecute can dismiss it; it cannot be
            // cancelled, so the user waits for the request.
            bar = new ProgressDialog(LoginActivity_hindi.this);
            bar.setMessage("प्रवेश कर रहे है /..");
            bar.setIndeterminate(true);
            bar.setCancelable(false);
            bar.show();
        }




        /**
         * Stores the untrimmed typed name and saveLogin in MyPrefsFile. It is called before the
         * server answers, so the name is saved even when login then fails.
         */
        protected void remember()
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            userName = et1.getText().toString();

            editor.putBoolean("saveLogin", true);
            editor.putString( PREF_USERNAME, userName);
            editor.commit();                         // Storing string
        }
        @Override
        protected Void doInBackground(String... params)
        {

            //xml data parsing for users

            String uname = et1.getText().toString().trim();

            // usern takes the trimmed name before validation and keeps it even if the server
            // rejects the login.
            ConstantValues.usern = uname;
            Log.d("uname",""+uname);
            // try-with-resources closes the asset stream. Any parsing exception is only logged,
            // and the login still goes on to the server request.
            try (InputStream is = getAssets().open("username.xml")) {


                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();



                Document doc = dBuilder.parse(is);
                Element element=doc.getDocumentElement();
                element.normalize();

                NodeList nList = doc.getElementsByTagName("values");

                // Every <values> element whose partial_user equals the name overwrites the full
                // name and state code, so the last match wins. With no match, both keep their
                // previous values.
                for (int i=0; i<nList.getLength(); i++)

                {
                    Node node = nList.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                        element2 = (Element) node;
                        Log.d("welcome login",""+getValue("partial_user",element2));

                        if(getValue("partial_user",element2).equals(uname)) {

                            Log.d("test",""+uname);

                            ConstantValues.username_full = getValue("full_name",element2);
                            ConstantValues.statecode = getValue("state_code",element2);                          
                            Log.d("State Code",""+ConstantValues.statecode);

                        }
                    }
                }



            }
            catch (Exception e) {
                e.printStackTrace();
                Log.d("exception",""+e);

            }
            Log.d("usernmae...android",""+ConstantValues.usern);
            remember();

            // Sends the trimmed name, the raw password text and the device ID as POST form fields.
            String ndrfurl = "https://geoportal.example/mobile/validation_mobile.php";
            List<NameValuePair> params1 = new ArrayList<>();
            params1.add(new BasicNameValuePair("username", uname));
            params1.add(new BasicNameValuePair("password", et2.getText().toString()));
            params1.add(new BasicNameValuePair("deviceid", ConstantValues.deviceId));

            JSONObject object=jParser.makeHttpRequest(ndrfurl,"POST", params1);

            try {



                // A "success" value of 1 accepts the login; any other value leaves the screen
                // open. A missing key throws JSONException, which is caught, so success stays 0.
                success = object.getInt(TAG_SUCCESS);

                if (success==1)
                {
                    ConstantValues.usern=uname;
                    // Performs the same preference writes, status change and navigation as the
                    // fixed-pair branches.
                    finish();

                    sharedPreferencesLogin = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 =sharedPreferencesLogin.edit();
                    editor1.putString(Name, ConstantValues.usern);
                    editor1.putBoolean(stay_signedin, true);
                    editor1.commit();
                    Log.d("ConstantValues  1",""+ConstantValues.user_login_status);
                    ConstantValues.user_login_status="yes";
                    Intent i =new Intent(LoginActivity_hindi.this,Geo_Home_Hindi.class);

                    startActivity( i );

                }



            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result){

            // Folders are created only after a server-accepted login; the fixed-pair branches
            // never call create_fold.
            if (success==1)
            {
                create_fold();
            }
            else
            {
                Toast.makeText(getApplicationContext(), "उपयोगकर्ता का नाम और पासवर्ड गलत है ", Toast.LENGTH_SHORT).show();
            }

            bar.dismiss();
        }
    }

    /**
     * Every back press sets the shared login status to "yes". The first press only arms the flag
     * and shows a toast; a second press within 2000 ms reaches super and leaves the screen.
     */
    @Override
    public void onBackPressed() {
        ConstantValues.user_login_status="yes";
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "बाहर निकलने के लिए वापस फिर से क्लिक करें", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
