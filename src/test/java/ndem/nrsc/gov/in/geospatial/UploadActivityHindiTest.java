/*
 * Tests the Hindi photo picker on the shared Phone setup. Each test inserts images into the media
 * store, opens the picker and ticks grid cells by their picture or checkbox. It then checks the
 * toast, the static name lists, the Status_ preference keys and the Hindi home that lists them.
 * Other tests cover the empty pick, the ten-photo limit, and the screens opened by each icon, Back
 * and info.
 */
package ndem.nrsc.gov.in.geospatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UploadActivityHindiTest extends Phone {

    /** Puts the photos on the phone as a camera app does and opens the picker. */
    UploadActivityHindi picker(int photos) {
        // The rows are inserted before the activity is built, so the picker's query in onCreate
        // finds them.
        for (int i = 0; i < photos; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + i + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return Robolectric.buildActivity(UploadActivityHindi.class).setup().get();
    }

    /** Ticks a photo of the grid: part 0 is its picture, part 1 its checkbox. */
    static void tick(UploadActivityHindi picker, int position, int part) {
        GridView grid = picker.findViewById(R.id.PhoneImageGrid);
        ((ViewGroup) grid.getAdapter().getView(position, null, grid)).getChildAt(part).performClick();
    }

    @Test
    public void twoTickedPhotosAreSavedForTheHindiHome() throws Exception {
        Activity home = Robolectric.buildActivity(Geo_Home_Hindi.class).setup().get();
        home.findViewById(R.id.go).performClick();
        assertEquals(UploadActivityHindi.class, opened(home));

        UploadActivityHindi picker = picker(3);
        assertEquals(3, ((GridView) picker.findViewById(R.id.PhoneImageGrid)).getCount());
        // Photo 0 is ticked through its checkbox and photo 2 through its picture, so both ways of
        // ticking are covered.
        tick(picker, 0, 1);
        tick(picker, 2, 0);
        picker.findViewById(R.id.uploadDONE).performClick();
        assertEquals("आपने 2 फ़ोटो का चयन किया है!", toast());
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(app);
        // The count key and one Status_ key per pick follow the order of mul_image_name, and
        // Geo_Home_Hindi2 reads them back by the count.
        assertEquals(2, saved.getInt("Status_size", 0));
        assertEquals(ConstantValues.mul_image_name.get(0), saved.getString("Status_0", null));
        assertEquals(ConstantValues.mul_image_name.get(1), saved.getString("Status_1", null));
        assertTrue(ConstantValues.mul_image_name.get(1).contains("IMG_2"));
        // The second pick's new name is Gallery_IMG_, eight digits, an underscore, six digits,
        // then 2, the photo's grid position, and .jpg.
        assertTrue(ConstantValues.new_file_name.get(1).matches("Gallery_IMG_\\d{8}_\\d{6}2\\.jpg"));
        // A finished upload opens the Hindi home that lists the picks.
        assertEquals(Geo_Home_Hindi2.class, opened(picker));

        ListView picks = Robolectric.buildActivity(Geo_Home_Hindi2.class).setup().get().findViewById(R.id.picks);
        assertEquals(2, picks.getCount());
        // The list keeps the saved order, so item 1 is the second pick.
        assertEquals(ConstantValues.mul_image_name.get(1), picks.getItemAtPosition(1));
    }

    @Test
    public void uploadWithNoneTickedStays() throws Exception {
        UploadActivityHindi picker = picker(3);
        // With nothing ticked, the press shows a toast and the picker stays open.
        picker.findViewById(R.id.uploadDONE).performClick();
        assertEquals("कृपया कम से कम एक छवि का चयन करें", toast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void thePickBeyondTenIsNotKept() {
        UploadActivityHindi picker = picker(11);
        for (int i = 0; i < 11; i++) {
            // All eleven are ticked, but only ten names and ten keys are kept.
            tick(picker, i, 1);
        }
        picker.findViewById(R.id.uploadDONE).performClick();
        assertEquals(10, ConstantValues.new_file_name.size());
        assertEquals(10, ConstantValues.mul_image_name.size());
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(app).getInt("Status_size", 0));
    }

    @Test
    public void iconsAndButtonsOpenTheirScreens() throws Exception {
        UploadActivityHindi picker = picker(1);
        // The two arrays are parallel: control i should open screen i. This works because opened()
        // takes each intent off the queue after every click.
        int[] controls = {R.id.cancel2, R.id.home_button, R.id.logout, R.id.incident};
        Class<?>[] screens = {Geo_Home_Hindi2.class, Geo_Home_Hindi.class, LoginActivity_hindi.class, IncidentReportHindi.class};
        for (int i = 0; i < controls.length; i++) {
            picker.findViewById(controls[i]).performClick();
            assertEquals(screens[i], opened(picker));
        }
        // The logout icon writes the same logout marker to nameKey as the English screens do.
        assertEquals("logout", app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("nameKey", null));
        picker.onBackPressed();
        assertEquals(Geo_Home_Hindi2.class, opened(picker));
        // A picker with no photos still opens and closes the info dialog.
        infoDialogOpensAndCloses(picker(0));
    }
}
