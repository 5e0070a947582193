/*
 * Shows every image in the device's external MediaStore as a checkable thumbnail grid and records
 * the checked ones for a later upload step. onCreate copies each image's media id and file path
 * into arrays indexed by cursor position, and sizes a matching selection array. The adapter binds
 * rows from those arrays, and taps on a checkbox or thumbnail flip that row's flag. The upload
 * button then reads the flags and appends paths and generated file names to the ConstantValues
 * lists, capped at 10 entries. It also writes this visit's paths into default preferences and
 * returns to Geo_Home_Hindi2.
 */
package ndem.nrsc.gov.in.geospatial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UploadActivityHindi extends AppCompatActivity {
    /**
     * Number of rows the MediaStore query returned. It sizes ids, arrPath and thumbnailsselection,
     * and it is the grid's row count.
     */
    private int count;
    /**
     * One flag per cursor position. It starts all false, the grid click listeners toggle it, and
     * the upload button reads it.
     */
    private boolean[] thumbnailsselection;
    private String[] arrPath;
    private ImageAdapter imageAdapter;
    /**
     * Media _ID for each position. setBitmap uses it to fetch a thumbnail and to check whether a
     * recycled view still shows the same row.
     */
    private int[] ids;
    private Button cancel2;
    public static final String Name = "nameKey";
    public static final String MYLOGIN = "MyPrefs";

    public static final String PREF_NAME = "MyPrefsFile"; // SHARED PREF
    // Distress type
    public static final String PREFS_NAME_PARENT = "RELIEF";
    public static final String PREFS_KEY = "RELIEF_String";

    private SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferencesLogin;
    String text;

    TextView tv1;
    /**
     * Paths accepted during this visit only. Unlike the ConstantValues lists, it starts empty each
     * time the activity is created.
     */
    ArrayList<String> IPath = new ArrayList<>();

    // date and time
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Captured once, when the activity is constructed, so every generated name in one visit shares
     * this stamp and differs only by the appended row index.
     */
    String currentDateandTime = sdf.format(new Date());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_activity_hindi);


        // Sorting by _ID keeps each image at a stable position, so the three arrays stay aligned
        // with the grid rows.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,};
        final String orderBy = MediaStore.Images.Media._ID;
        Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
        this.count = imagecursor.getCount();
        ids = new int[count];
        arrPath = new String[this.count];
        // A new boolean array is all false, so the grid opens with nothing checked.
        this.thumbnailsselection = new boolean[this.count];

        ImageView info = (ImageView) findViewById(R.id.info);
        tv1 = (TextView) findViewById(R.id.welcome);
        tv1.setText("स्वागत है : "+ConstantValues.username_full);
        ImageView home = (ImageView) findViewById(R.id.home_button);
        ImageView logout = (ImageView) findViewById(R.id.logout);

        sharedPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String username1 = sharedPreferences.getString("username", "");

        // Distress type
        text = getSharedPreferences(PREFS_NAME_PARENT, MODE_PRIVATE).getString(PREFS_KEY, null);
        Log.d("parent", "" + text);

        Log.d("username1", "" + username1);

        ConstantValues.usern = username1;

        Log.d("distress user", "" + ConstantValues.usern);

        Log.d("final data size upload", "" + ConstantValues.final_data);
        // Each row's id and path are copied out before the cursor is closed, so the adapter and
        // the listeners never touch the cursor.
        for (int i = 0; i < count; i++) {
            imagecursor.moveToPosition(i);
            ids[i] = imagecursor.getInt(image_column_index);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            arrPath[i] = imagecursor.getString(dataColumnIndex);
        }

        GridView imagegrid = (GridView) findViewById(R.id.PhoneImageGrid);
        imageAdapter = new ImageAdapter();
        imagegrid.setAdapter(imageAdapter);
        // Closed only after the loop and adapter setup; from here on, only the arrays hold image
        // data.
        imagecursor.close();

        ConstantValues.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        cancel2 = (Button) findViewById(R.id.cancel2);
        cancel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish comes before startActivity, so this screen is not kept beneath
                // Geo_Home_Hindi2.
                Intent i = new Intent(getApplicationContext(), Geo_Home_Hindi2.class);
                finish();
                startActivity(i);

            }
        });


        Button uploadBtn = (Button) findViewById(R.id.uploadDONE);
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final int len = thumbnailsselection.length;
                Log.d("thumb length", "" + len);
                int cnt = 0;
                String selectImages = "";

                // Walks every row. selectImages ends up holding the last checked path, which is
                // used only for logging.
                for (int i = 0; i < len; i++) {

                    if (thumbnailsselection[i]) {
                        cnt++;
                        selectImages = arrPath[i];

                        Log.d("amit select image", "in upload: " + selectImages);

                        // The shared lists keep growing across visits, so the 10 limit counts all
                        // earlier picks too. Past 10 a pick is neither stored nor given a file name.
                        if (ConstantValues.mul_image_name.size() < 10) {
                            // IPath and mul_image_name grow together, while the cap is checked
                            // against mul_image_name alone.
                            IPath.add(selectImages);
                            ConstantValues.mul_image_name.add(selectImages);
                            Log.d("size of mul images if", "" + ConstantValues.mul_image_name.size());
                            // The suffix is the grid row index, not the pick order. For example,
                            // checking rows 3 and 15 gives "Gallery_IMG_<stamp>3.jpg" and
                            // "Gallery_IMG_<stamp>15.jpg".
                            ConstantValues.new_file_name.add("Gallery_IMG_" + currentDateandTime + i + ".jpg");
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "आप सभी 10 छबियो का चयन कर चुके है.", Toast.LENGTH_LONG).show();
                        }

                        Log.d("size of mul images", "" + ConstantValues.mul_image_name.size());

                    }
                }

                // cnt counts every checked row, including those turned away by the 10 cap, so the
                // toast reports checked rows rather than stored ones.
                if (cnt == 0) {
                    Toast.makeText(getApplicationContext(), "कृपया कम से कम एक छवि का चयन करें", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(), "आपने " + cnt + " फ़ोटो का चयन किया है!", Toast.LENGTH_LONG).show();

                    Log.d("SelectedImages", selectImages);

                    // Store the selected image paths in the default preferences
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(UploadActivityHindi.this);
                    SharedPreferences.Editor mEdit1 = sp.edit();

                    // Stored as a size plus keys Status_0 to Status_n-1. Keys left from an
                    // earlier, longer list stay in place, but Status_size bounds how many belong
                    // to this list.
                    mEdit1.putInt("Status_size", IPath.size());
                    Log.d("amit ipath size", "" + IPath.size());
                    for (int i = 0; i < IPath.size(); i++) {
                        mEdit1.remove("Status_" + i);
                        mEdit1.putString("Status_" + i, IPath.get(i));
                    }

                    // commit writes synchronously, so the entries are on disk before the next
                    // screen starts.
                    mEdit1.commit();
                    Log.d("medit", "added");

                    Intent i = new Intent(getApplicationContext(), Geo_Home_Hindi2.class);
                    finish();
                    startActivity(i);

                }
            }
        });

        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // custom dialog
                showInfoDialog(UploadActivityHindi.this, "", "info", false);

            }
        });

        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent backAty1 = new Intent(UploadActivityHindi.this, Geo_Home_Hindi.class);
                startActivity(backAty1);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout marks the login in both the static field and the MyPrefs file under
                // nameKey, then opens the login screen without finishing this one.
                ConstantValues.user_login_status = "no";
                sharedPreferencesLogin = getSharedPreferences(MYLOGIN, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferencesLogin.edit();
                editor2.putString(Name, "logout");
                editor2.commit();

                Intent backAty2 = new Intent(UploadActivityHindi.this, LoginActivity_hindi.class);
                startActivity(backAty2);

            }
        });

        //incident request
        ImageView incident = (ImageView) findViewById(R.id.incident);
        incident.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent(UploadActivityHindi.this, IncidentReportHindi.class);
                startActivity(i);

            }
        });

    }

    /**
     * Shows a fixed help layout with no title bar. The close button or the back key dismisses it,
     * since it is cancelable; only the context argument is read.
     */
    public void showInfoDialog(final Context context, String uuid_exits, final String info, Boolean image_type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upload_activity_info_hindi);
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
     * The thumbnail is fetched on a background thread and set on the UI thread, unless the view has
     * since been rebound to another row.
     */
    private void setBitmap(final ImageView iv, final int id) {
        // Loads the thumbnail off the UI thread
        AsyncTask<Void, Void, Bitmap> ast = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... arg0) {
                // MICRO_KIND asks the provider for its smallest thumbnail. Null options use
                // default decoding.
                return MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                // getView sets each view's id to its row position, so ids[iv.getId()] is the media
                // id the view wants now. Example: a view bound to row 4 (media id 120) is rebound
                // to row 9 (media id 131) before the load finishes. Since ids[9] is 131, not 120,
                // the stale bitmap is dropped.
                if (ids[iv.getId()] == id) iv.setImageBitmap(result);
            }

        };
        ast.execute();

    }

    @Override
    public void onBackPressed() {
        // Opens Geo_Home_Hindi2 instead of going back through the stack. super.onBackPressed then
        // runs on an activity already finishing.
        Intent i = new Intent(getApplicationContext(), Geo_Home_Hindi2.class);
        finish();
        startActivity(i);
        super.onBackPressed();
    }

    /**
     * Serves grid rows straight from the activity's arrays; getItem and getItemId both return the
     * position itself.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder itemHolder;
            // A new row inflates the layout and caches its two child views in a holder kept as the
            // tag. A recycled row reuses that holder.
            if (convertView == null) {

                itemHolder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.galleryitem, null);
                itemHolder.imageview = (ImageView) convertView.findViewById(R.id.thumbImage);

                itemHolder.checkbox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);

                convertView.setTag(itemHolder);

            } else {
                itemHolder = (ViewHolder) convertView.getTag();
            }

            // Ids are reassigned on every bind because recycled views move between positions.
            // setBitmap and the click listeners read the row from these ids.
            itemHolder.checkbox.setId(position);
            itemHolder.imageview.setId(position);

            // The listener reads the row from the clicked view's id at click time, not from the
            // position captured here. The framework has already toggled the box, so the explicit
            // setChecked makes the box match the array.
            itemHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // CheckBox
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    if (thumbnailsselection[id]) {
                        cb.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });

            // A thumbnail tap toggles the same flag as the checkbox, finding the row through the
            // holder's checkbox id.
            itemHolder.imageview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int id = itemHolder.checkbox.getId();
                    if (thumbnailsselection[id]) {
                        itemHolder.checkbox.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        itemHolder.checkbox.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });

            // Any failure while starting the thumbnail load is swallowed, so the row shows without
            // a new image.
            try {
                setBitmap(itemHolder.imageview, ids[position]);
            } catch (Throwable e) {

            }
            // Restores the row's own checked state, since a recycled checkbox may still show
            // another row's state.
            itemHolder.checkbox.setChecked(thumbnailsselection[position]);
            itemHolder.id = position;
            return convertView;
        }
    }

    /**
     * Cached child views for one grid row, stored as the row view's tag and reused when the view
     * is recycled.
     */
    class ViewHolder {
        ImageView imageview;
        CheckBox checkbox;
        int id;
    }
}
