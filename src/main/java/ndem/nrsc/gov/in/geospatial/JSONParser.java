/*
 * Turns the name-value pairs into a URL-encoded form body, writes it to the URL with the given
 * method, and parses the whole reply as one JSON object. Any exception along the way is logged,
 * and the caller gets an empty object instead. Callers read the result with opt methods, so that
 * empty object comes out as zero or missing values.
 */
package ndem.nrsc.gov.in.geospatial;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends form fields to the server and reads its JSON answer; a failed request or an answer that is
 * not a JSON object gives an empty object.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair param : params) {
                // An ampersand goes before every pair except the first, so two pairs give
                // "a=1&b=2".
                if (form.length() > 0) form.append('&');
                // Both name and value are encoded, so characters such as '&', '=' or spaces inside
                // a password cannot split the form.
                form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // The "\A" delimiter makes the whole stream one token. An empty body makes next()
            // throw, and the catch below then returns an empty object.
            return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Log.e("JSONParser", "" + e);
            // An empty object means LoginActivity's optInt("success") reads 0 and shows the
            // wrong-password message, even when the cause was a network error.
            return new JSONObject();
        }
    }
}
