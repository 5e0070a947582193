/*
 * Holds process-wide mutable static state that any class can read or overwrite directly: location
 * and date/time strings, user identity and login flag, image references and several string lists.
 * There is one copy per process, and readers see whatever was written last.
 */
package ndem.nrsc.gov.in.geospatial;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import java.util.ArrayList;

public class ConstantValues {
    public static  ImageView cameraImage;
    /**
     * Evaluated once, when the class is first loaded, so the path stays fixed for the rest of the
     * process.
     */
    public static String EXTERNALSTR = Environment.getExternalStorageDirectory().toString();

    public static String latitude;
    public static String longitude;
    public static String statecode =null;
    public static String facilities;
    public static String sDate;
    public static String sTime;
    public static String date_f,time_f;
    /**
     * Only these two fields are final constants: 1000 * 10 gives 10000 and 1000 * 5 gives 5000.
     */
    public static final int LOCATION_INTERVAL = 1000 * 10;
    public static final int FASTEST_LOCATION_INTERVAL = 1000 * 5;
    public static String usern = null;
    public static Bitmap myImage1;
    /**
     * user_login_status starts as "no", while username_full and deviceId start null.
     */
    public static String username_full ,deviceId,user_login_status="no";
    /**
     * These lists are created empty when the class loads and shared by every caller, so their
     * contents persist until someone clears them.
     */
    public static ArrayList<String> fac = new ArrayList<String>();
    public static ArrayList<String> tokenName = new ArrayList<String>();
    public static ArrayList<String> final_data = new ArrayList<String>();
    public static ArrayList<String> mul_image_name = new ArrayList<String>();
    public static ArrayList<String> new_file_name = new ArrayList<String>();
    public static  String test;
    public static boolean check =false;
    public static String cameraImage1 = "";
}
