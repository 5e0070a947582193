package ndem.nrsc.gov.in.geospatial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The incident report screen that the photo picker opens; for now it shows only its heading.
 */
public class IncidentReportHindi extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set; no view in it is bound here.
        setContentView(R.layout.incident_report_hindi);
    }
}
