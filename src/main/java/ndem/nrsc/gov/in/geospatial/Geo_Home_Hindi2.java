package ndem.nrsc.gov.in.geospatial;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The Hindi home after the photo picker: it also lists the paths that the picker saved.
 */
public class Geo_Home_Hindi2 extends Geo_Home_Hindi {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This class sets no layout of its own, so the base layout must hold R.id.picks.
        super.onCreate(savedInstanceState);

        // Keys past "Status_size" may be left from an earlier, longer save, so stop at the count.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        ArrayList<String> paths = new ArrayList<String>();
        // With no saved count the loop runs zero times and the list is empty.
        for (int i = 0; i < sp.getInt("Status_size", 0); i++) {
            // A missing key gives a null entry, which still takes a row.
            paths.add(sp.getString("Status_" + i, null));
        }
        ListView picks = (ListView) findViewById(R.id.picks);
        picks.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
    }
}
