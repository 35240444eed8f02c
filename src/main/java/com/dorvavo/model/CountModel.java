/*
 * Plain data holder for one counted item: a name, a creation time in epoch milliseconds and an
 * integer count. The no-argument constructor lets Firebase and Gson rebuild instances.
 */
package com.dorvavo.model;

import java.util.Date;

public class CountModel {
    private String itemName;
    private long date;
    private int count;

    public CountModel() {

    }

    /**
     * Stamps the current time and parses the trimmed text, so " 12 " gives 12. Non-numeric or null
     * text gives 0, and itemName stays null.
     */
    public CountModel(String count) {
        this.date = new Date().getTime();
        int _count = 0;
        try {
            _count = Integer.valueOf(count.trim());
        } catch (Exception ex) {
        }
        this.count = _count;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
