/*
 * A row model of ten string fields with a getter and a setter for each, which the two list
 * adapters in this package read to fill one summary row per item. longi is stored here but neither
 * adapter displays it.
 */
package ndem.nrsc.gov.in.geospatial;

public class Data {
    /**
     * There is no constructor, so every field starts null until its setter runs. The adapters pass
     * most getter results straight to setText, but the status must be set before its getter is
     * called.
     */
    private String lat,longi,facility_name,date1,attribute_name,time1,reporter_name,reporter_no,area,data_status;

    public String getReporter_name() {
        return reporter_name;
    }

    public void setReporter_name(String reporter_name) {
        this.reporter_name = reporter_name;
    }

    public String getReporter_no() {
        return reporter_no;
    }

    public void setReporter_no(String reporter_no) {
        this.reporter_no = reporter_no;
    }

    /**
     * This getter dereferences data_status before returning it, so calling it before
     * setData_status throws NullPointerException. Both adapters call it for every row they draw,
     * so each Data shown in a list needs a status.
     */
    public  String getData_status() {
       data_status.equals("Approved");
        return data_status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
    public void setData_status(String data_status) {
       this.data_status = data_status;
    }

    public 	String getLat() {
        return lat;
    }

    public String getLongi() {
        return longi;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public String getDate1() {
        return date1;
    }

    public String getTime1() {
        return time1;
    }

    public String getAttribute_name() {
        return attribute_name;
    }
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }

    public void setDate1(String date) {
        this.date1 = date;
    }
    public void setTime1(String time) {
        this.time1 = time;
    }

    public void setAttribute_name(String attribute_name) {
        this.attribute_name = attribute_name;
    }

}
