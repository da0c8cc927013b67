/*
 * Fields match the JSON keys by name; a key missing from the JSON leaves items null or version at
 * 0.
 */
package com.fenvato.tattoophoto.data;

import java.util.List;

/**
 * The live data that AdApplication.fetchData downloads, parsed by Gson:
 * {"items":[{"version":2,"url":"..."}]}.
 */
public class LiveDataResponse {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {

        private int version;

        private String url;

        public int getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
