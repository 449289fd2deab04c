/*
 * Holds an account-level count and a list of OrderInfo entries; orderList has no initializer, so
 * it stays null until something assigns it.
 */
package com.zendevex.app.model.entity;

import java.util.List;

public class AccountInfo {
    
    public int count;
    public List<OrderInfo> orderList;

    
    public static class OrderInfo{
        
        public int id;
        public int money;
        public int count;
        public int sendCount;

        
        /**
         * Assigns all four fields in parameter order, so callers must pass id, money, count and
         * sendCount in that order.
         */
        public OrderInfo(int id, int money, int count, int sendCount) {
            this.id = id;
            this.money = money;
            this.count = count;
            this.sendCount = sendCount;
        }
        
    }
}
