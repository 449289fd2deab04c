/*
 * Holds a count, a send_count and a float money amount; the no-argument constructor leaves all
 * three at 0.
 */
package com.zendevex.app.model.entity;

public class WaterInfo {
    public int count;
    public int send_count;
    public float money;

    public WaterInfo() {
    }

    public WaterInfo(int count, int send_count, float money) {
        this.count = count;
        this.send_count = send_count;
        this.money = money;
    }

}
