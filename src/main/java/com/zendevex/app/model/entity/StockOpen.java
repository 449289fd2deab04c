/*
 * Holds a link string and an int status behind getters and setters; before the setters run,
 * getHrefUrl returns null and getStatus returns 0.
 */
package com.zendevex.app.model.entity;

public class StockOpen {

    private String hrefUrl;
    private int status;

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
