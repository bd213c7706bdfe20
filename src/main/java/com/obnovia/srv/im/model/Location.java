/*
 * Holds a place as latitude, longitude and address strings, each "" by default. They are parsed
 * from JSON and written back under "latitude", "longitude" and "address". The write order differs
 * from the read order, which does not matter in a JSON object.
 */
package com.obnovia.srv.im.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Location {
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    private String latitude = "";
    private String longitude = "";
    private String address = "";

    public Location() {
    }

    public Location(String json) {
        loadFromJson(json);
    }

    /**
     * Coordinates are kept as the strings getString returns, with no numeric check. Example:
     * {"latitude":"31.2","longitude":"121.5"} sets both and leaves address "".
     */
    private void loadFromJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.isNull("address")) {
                this.address = obj.getString("address");
            }
            if (!obj.isNull(KEY_LATITUDE)) {
                this.latitude = obj.getString(KEY_LATITUDE);
            }
            if (!obj.isNull(KEY_LONGITUDE)) {
                this.longitude = obj.getString(KEY_LONGITUDE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // A setter given null removes that key from the output, since org.json drops keys put with
        // null.
        JSONObject obj = new JSONObject();
        try {
            obj.put("address", this.address);
            obj.put(KEY_LONGITUDE, this.longitude);
            obj.put(KEY_LATITUDE, this.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
