package ndem.nrsc.gov.in.geospatial;

/**
 * The English home: the same screen as the Hindi one, its button opening the sent-data list.
 */
public class Geo_Home_New extends Geo_Home_Hindi {
    {
        // This runs in the constructor, before onCreate reads these fields.
        welcome = "Welcome : ";
        button_text = "Submitted Data";
        next = SubmittedData.class;
    }
}
