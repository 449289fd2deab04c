/*
 * Wraps a list of PoiBean location results and converts them into LocationChooseDialog.ItemInfo
 * rows. Each PoiBean stores its coordinates as one "longitude,latitude" string, which getLongitude
 * and getLatitude split apart on demand, falling back to 0 when the text can't be parsed.
 */
package com.zendevex.app.model.entity;

import com.zendevex.app.ui.dialog.LocationChooseDialog;

import java.util.ArrayList;
import java.util.List;

public class PoiModel {

    private List<PoiBean> pois;

    /**
     * Creates the list on first call, so callers never get null and items they add stay in this
     * model.
     */
    public List<PoiBean> getPoiList() {
        if (pois == null) {
            pois = new ArrayList<>();
        }
        return pois;
    }

    /**
     * Builds a fresh list on every call and leaves pois untouched; with pois null it returns an
     * empty list. Province, city and district come from pname, cityname and adname.
     */
    public List<LocationChooseDialog.ItemInfo> getInfoList() {
        List<LocationChooseDialog.ItemInfo> infoList = new ArrayList<>();
        if (pois != null) {
            for (PoiBean poi : pois) {
                LocationChooseDialog.ItemInfo info = new LocationChooseDialog.ItemInfo();
                info.title = poi.name;
                info.address = poi.address;
                info.longitude = poi.getLongitude();
                info.latitude = poi.getLatitude();
                info.province = poi.pname;
                info.city = poi.cityname;
                info.district = poi.adname;
                infoList.add(info);
            }
        }
        return infoList;
    }

    public static class PoiBean {
        public String name;
        public String address;
        public String cityname;
        public String pname;
        public String adname;

        public String location; // "longitude,latitude"

        /**
         * With location "116.40,39.90" this returns 39.90; a null location, a value with no comma
         * or a non-numeric part throws inside the try and returns 0.
         */
        public double getLatitude() {
            try {
                return Double.valueOf(location.split(",")[1]);
            } catch (Exception e) {

            }
            return 0d;
        }

        /**
         * Takes the part before the first comma, so "116.40,39.90" gives 116.40 and "116.40" alone
         * also works; null or non-numeric text returns 0.
         */
        public double getLongitude() {
            try {
                return Double.valueOf(location.split(",")[0]);
            } catch (Exception e) {

            }
            return 0d;
        }
    }
}
