/*
 * Plain data holder for a home list entry: an id, distance text and a cover image.
 */
package com.zendevex.app.model.entity;

public class HomeItemInfo {
    public int id;
    public String distance;
    public String coverImage;
}
