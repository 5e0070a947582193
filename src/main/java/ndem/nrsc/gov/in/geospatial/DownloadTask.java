package ndem.nrsc.gov.in.geospatial;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the sent-data list and hands the body to the screen; on failure nothing is handed on and
 * the list stays as it was.
 */
public class DownloadTask extends AsyncTask<Void, Void, String> {
    private SubmittedData activity;
    private String url;

    public DownloadTask(SubmittedData activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The "\A" delimiter makes the whole body one token; an empty body throws in next()
            // and so also ends as null.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            Log.e("DownloadTask", "" + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Null marks any failure, so the screen's list is replaced only when a body was read.
        if (result != null) {
            activity.parseJsonResponse(result);
        }
    }
}
