/*
 * Lists the data records the signed-in user has sent. onCreate reads the user name saved by the
 * login screen from MyPrefsFile and builds a view URL from it and the global device ID. It then
 * attaches an adapter over an empty list and starts a DownloadTask for that URL. parseJsonResponse
 * turns a JSON array text into Data rows in that same list, or reports no data when an entry
 * carries a "Value" key. Header icons log out, go to Geo_Home_New or show an info dialog, and back
 * also opens Geo_Home_New.
 */
package ndem.nrsc.gov.in.geospatial;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmittedData extends AppCompatActivity{
    private static final String TAG = SubmittedData.class.getSimpleName();
    private static String url_page3;
    public TextView submitted_data_count;
    private ListView listView;
    private ProgressDialog dialog;
    /**
     * The adapter draws its rows from adding_data, so rows added to that list appear after
     * notifyDataSetChanged.
     */
    private Fatching_Data fetching_data;
    private ArrayList<Data> adding_data;
    TextView tv1;
    /**
     * Incremented once for each response passed to parseJsonResponse.
     */
    private int pageCount = 0;
    public JSONArray jArray;
    String line = null;
    ImageView info ;
    private SharedPreferences sharedPreferences;
    public static final String PREF_NAME ="MyPrefsFile";
    SharedPreferences sharedPreferencesLogin;

    public static final String Name = "nameKey";
    public static final String MYLOGIN = "MyPrefs";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.submitted_data_list);

        sharedPreferences = getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);

        // The name defaults to "" if the login screen never stored one. It is URL-encoded, but the
        // device ID is appended as is.
        String username1 = sharedPreferences.getString("username", "");
        Log.d("username1",""+username1);
        ConstantValues.usern = username1;
        Log.d("distress user",""+ConstantValues.usern);
        url_page3 = "https://geoportal.example/mobile/attribute/view_submitted_data.php?username=" + Uri.encode(ConstantValues.usern)+"&deviceid="+ConstantValues.deviceId;


        listView = (ListView) findViewById(R.id.list);
        tv1 = (TextView)findViewById(R.id.welcome);
        tv1.setText( "Welcome : " +ConstantValues.username_full);
        submitted_data_count = (TextView)findViewById(R.id.submitted_data_count);



        Log.e("url","" + url_page3);

        // The adapter is created before the download starts, so parseJsonResponse has a list to
        // add to.
        setListViewAdapter();
        getDataFromUrl(url_page3);


        ImageView logout = (ImageView) findViewById(R.id.logout);
        ImageView home  = (ImageView)  findViewById(R.id.home);

        // The device ID is re-read only after the URL is built, so the URL uses whatever value
        // ConstantValues already held.
        ConstantValues.deviceId =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        info = (ImageView) findViewById(R.id.info);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Logout marks the status "no" and overwrites the stored name with "logout"; the
                // stay-signed-in flag in MyPrefs is left as it was.
                ConstantValues.user_login_status="no";
                sharedPreferencesLogin = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 =sharedPreferencesLogin.edit();
                editor1.putString(Name,"logout");
                editor1.commit();
                Intent loginIntent = new Intent(SubmittedData.this,LoginActivity.class);
                startActivity(loginIntent);
                finish();
            }
        });


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(SubmittedData.this,Geo_Home_New.class);
                startActivity(homeIntent);
                finish();
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showInfoDialog( SubmittedData.this,"","info",false);
            }
        });

    }

    /**
     * Shows the submitted_attribute_info layout in an untitled dialog that can be dismissed by its
     * close button or by cancelling.
     */
    public void showInfoDialog(Context context, String title,String message, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.submitted_attribute_info);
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

    private void setListViewAdapter() {



        adding_data = new ArrayList<Data>();
        fetching_data = new Fatching_Data(this, R.layout.data_summary, R.id.latitude, adding_data);
        listView.setAdapter(fetching_data);
    }


    private void getDataFromUrl(String url) {



        DownloadTask downloadTask = new DownloadTask(this, url );
        downloadTask.execute();
    }

    /**
     * An entry with a "Value" key means no data: the count shows 0 and a toast appears. Any other
     * entry adds a row, and the count shows the whole array length. For example, an array of 3
     * records gives "Total Sent Data : 3" and three rows.
     */
    public void parseJsonResponse(String result) {
        Log.i(TAG, result);

            pageCount++;

        try {
            jArray = new JSONArray( result );

            Log.d("jArray length",""+jArray.length());

            for (int index = 0; index < jArray.length(); index++)
            {
                JSONObject jObject = jArray.getJSONObject(index);





                if(jObject.has("Value"))
                {

                    submitted_data_count.setText("Total Sent Data : " + 0);
                    Log.e("internet not present","....");
                    Toast.makeText(SubmittedData.this, "No data is available!", Toast.LENGTH_SHORT).show();


                }
                else {
                    submitted_data_count.setText("Total Sent Data : " + jArray.length());
                    Data data = new Data();

                    // A missing field throws JSONException and stops the loop. Rows added before
                    // it are still shown, because the catch also notifies the adapter.
                    data.setLat(jObject.getString("latitude"));
                    data.setDate1(jObject.getString("date1"));
                    data.setAttribute_name(jObject.getString("attribute_name"));
                    data.setFacility_name(jObject.getString("facility_name"));
                    data.setData_status(jObject.getString("data_status"));
                    data.setReporter_name(jObject.getString("reporter_name"));
                    data.setReporter_no(jObject.getString("reporter_no"));
                    adding_data.add(data);
                }

            }

            fetching_data.notifyDataSetChanged();

            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fetching_data.notifyDataSetChanged();
        }

    }



    @Override
    public void onBackPressed() {

        // super finishes this screen before Geo_Home_New is started in its place.
        super.onBackPressed();

        Intent i = new Intent(SubmittedData.this, Geo_Home_New.class);
        startActivity(i);

    }
}
