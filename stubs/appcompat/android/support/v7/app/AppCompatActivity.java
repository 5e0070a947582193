// Stand-in for the support library's AppCompatActivity, which the registries here cannot serve.
// The app calls only what android.app.Activity already has, so it adds nothing.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
