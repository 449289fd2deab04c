/*
 * Adapts a match entry for RadarView by exposing its distance as a number and its selection flag
 * through the RadarView.Info interface.
 */
package com.zendevex.app.model.entity;

import com.zendevex.widget.radar.RadarView;

public class FaceMachInfo implements RadarView.Info {
    public String tokenR;
    public int id;
    public String headImage;
    public double headImageMark;
    public String distance;

    public boolean isSelected;

    @Override
    public double getDistance() {
        // Null yields 0; otherwise any "km" text is removed and the rest parsed, so "3.5km" gives
        // 3.5 and "800" gives 800.0, while text that still isn't a number, such as "", makes
        // Double.valueOf throw NumberFormatException.
        return distance == null ? 0 : Double.valueOf(distance.contains("km") ? distance.replace("km", "") : distance);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
