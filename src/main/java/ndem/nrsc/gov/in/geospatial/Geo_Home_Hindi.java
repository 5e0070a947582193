/*
 * Shows a welcome line made from the signed-in user's full name, plus one button that starts
 * whatever screen the field next holds. The three fields set the welcome prefix, the button text
 * and the target. A subclass can change them before onCreate reads them: Geo_Home_New does this in
 * its instance initializer, which runs after these field initializers.
 */
package ndem.nrsc.gov.in.geospatial;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The Hindi home that a login opens: the welcome line and one button to the photo picker.
 */
public class Geo_Home_Hindi extends AppCompatActivity {
    String welcome = "स्वागत है : ";
    String button_text = "फ़ोटो चुनें";
    Class<?> next = UploadActivityHindi.class;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geo_home);

        TextView tv1 = (TextView) findViewById(R.id.welcome);
        // username_full is the static value that a login filled in; if no login has set it, Java
        // string concatenation shows "null" after the prefix.
        tv1.setText(welcome + ConstantValues.username_full);
        Button button = (Button) findViewById(R.id.go);
        button.setText(button_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class is read at click time, so a subclass's value of next is the one used.
                startActivity(new Intent(Geo_Home_Hindi.this, next));
            }
        });
    }
}
