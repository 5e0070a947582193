/*
 * Works the same way as the English adapter but inflates the data_summary_hindi layout. getView
 * recycles rows through a tagged ViewHolder, fills the date, latitude, attribute, facility,
 * reporter name, reporter number and status views from the row's Data, and colours the status blue
 * for an exact "Approved" and red for any other value.
 */
package ndem.nrsc.gov.in.geospatial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class Fatching_DataHindi extends ArrayAdapter<Data>

{

    private Activity activity;

    private List<Data> data;

    public Fatching_DataHindi(Activity activity, int resource,

                          int textViewResourceId, List<Data> rows)

    {

        // The rows list goes to ArrayAdapter, and getItem later reads each Data from it by
        // position.
        super(activity, resource, textViewResourceId, rows);

        // The activity is kept so that each getView call can obtain the LayoutInflater system
        // service from it.
        this.activity = activity;

    }



    @Override

    public View getView(int position, View convertView, ViewGroup parent) {



        LayoutInflater inflater = (LayoutInflater) activity

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        ViewHolder holder = null;



        // Without a recycled view, a new row is inflated with attachToRoot false, because the
        // parent list attaches the row itself.
        if (convertView == null) {



            // The Hindi layout must define the same seven IDs the ViewHolder looks up. Otherwise
            // findViewById returns null and the matching setText call throws.
            convertView = inflater.inflate(R.layout.data_summary_hindi, parent,

                    false);



            holder = new ViewHolder(convertView);



            // Tagging the holder on the row lets later recycled calls reach the cached TextViews
            // directly.
            convertView.setTag(holder);



        } else {



            // A recycled row carries the holder that was tagged on it when it was first inflated
            // in this method.
            holder = (ViewHolder) convertView.getTag();



        }



        Data row = getItem(position);



        holder.date1.setText(row.getDate1());

        holder.lat.setText(row.getLat());

        holder.attribute_name.setText(row.getAttribute_name());

        holder.facility_name.setText(row.getFacility_name());

        holder.reporter_name.setText(row.getReporter_name());

        holder.reporter_no.setText(row.getReporter_no());

        // The comparison is case-sensitive and exact. getData_status throws before this check if
        // the row has no status.
        if(row.getData_status().equals("Approved"))
        {
        Log.d("status in blue", ""+row.getData_status());
        holder.data_status.setTextColor(Color.BLUE);}
        else
        {Log.d("status in red",""+ row.getData_status());
            // Setting the colour in both branches matters, because a reused row would otherwise
            // keep the blue or red from the item it last showed.
            holder.data_status.setTextColor(Color.RED);
        }


        // The status text is written after its colour, so the new text never flashes in the
        // previous row's colour.
        holder.data_status.setText(row.getData_status());

        return convertView;

    }





    /**
     * The holder caches the view lookups for one inflated row and stays attached to it as the tag
     * for as long as the row is recycled.
     */
    private static class ViewHolder {



        private TextView lat,longi,facility_name;

        private TextView date1, time1;

        private TextView attribute_name;

        private TextView reporter_name,reporter_no,data_status;



        /**
         * Only seven of the declared TextViews are resolved here, and getView uses exactly those
         * seven.
         */
        public ViewHolder(View v) {



            date1 = (TextView) v.findViewById(R.id.date);

            lat= (TextView) v.findViewById(R.id.latitude);



            facility_name = (TextView) v.findViewById(R.id.facility_name);

            attribute_name = (TextView) v.findViewById(R.id.attribute_name);

            data_status=(TextView) v.findViewById(R.id.data_status);
            reporter_name=(TextView) v.findViewById(R.id.reporter_name);

            reporter_no=(TextView) v.findViewById(R.id.reporter_no);



        }



    }

}
