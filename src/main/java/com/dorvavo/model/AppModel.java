/*
 * Gson sets the private fields by their names, so the JSON keys must be name, iconUrl and storeId;
 * a missing key leaves that field null.
 */
package com.dorvavo.model;

/**
 * One of the other apps listed on the main screen; read from Remote Config's APPS with Gson.
 */
public class AppModel {
    private String name;
    private String iconUrl;
    private String storeId;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getStoreId() {
        return storeId;
    }
}
