/*
 * Adapts a list of Data to rows inflated from the data_summary layout. getView reuses a recycled
 * row when the list supplies one, caching that row's TextViews in a ViewHolder stored as the
 * view's tag. It then copies date, latitude, attribute, facility, reporter name, reporter number
 * and status into those views, and colours the status blue only when it is exactly "Approved" and
 * red otherwise.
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

public class Fatching_Data extends ArrayAdapter<Data>
{
    private Activity activity;
    private List<Data> data;

    public Fatching_Data(Activity activity, int resource,
                         int textViewResourceId, List<Data> rows)
    {
        // ArrayAdapter keeps the rows list, and getItem reads from that storage rather than from
        // the data field.
        super(activity, resource, textViewResourceId, rows);
        // The activity is kept so that each getView call can obtain the layout inflater from it.
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        // A null convertView means there is no recycled row. The row is inflated with attachToRoot
        // false because the list attaches it itself, and the holder is tagged onto it so later
        // reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.data_summary, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the ViewHolder that was tagged on it when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        Data row = getItem(position);
        holder.date1.setText(row.getDate1());
        holder.lat.setText(row.getLat());
        holder.attribute_name.setText(row.getAttribute_name());
        holder.facility_name.setText(row.getFacility_name());
        holder.reporter_name.setText(row.getReporter_name());
        holder.reporter_no.setText(row.getReporter_no());
        // The match is exact and case-sensitive, so "approved" is shown in red. Both branches set
        // a colour because a recycled row keeps its old one; for example, a "Pending" row drawn
        // into a view that last showed "Approved" turns from blue to red here.
        if(row.getData_status().equals("Approved"))
        {Log.d("status in blue", ""+row.getData_status());
            holder.data_status.setTextColor(Color.BLUE);}
        else
        {Log.d("status in red",""+ row.getData_status());
             holder.data_status.setTextColor(Color.RED);
}
        // The text is set after the colour, so the status appears in the colour just chosen.
        holder.data_status.setText(row.getData_status());
           return convertView;
    }

    /**
     * The holder caches the seven TextViews looked up by ID in data_summary, so each row pays for
     * those lookups only once.
     */
    private static class ViewHolder {
        private TextView lat;
        private TextView date1;
        private TextView facility_name,reporter_name,reporter_no;
        private TextView attribute_name,data_status;

        public ViewHolder(View v) {
            date1 = (TextView) v.findViewById(R.id.date);
            lat = (TextView) v.findViewById(R.id.latitude);
            facility_name = (TextView) v.findViewById(R.id.facility_name);
            attribute_name = (TextView) v.findViewById(R.id.attribute_name);
            data_status = (TextView) v.findViewById(R.id.data_status);
            reporter_name = (TextView) v.findViewById(R.id.reporter_name);
            reporter_no = (TextView) v.findViewById(R.id.reporter_no);

           }
    }
}
