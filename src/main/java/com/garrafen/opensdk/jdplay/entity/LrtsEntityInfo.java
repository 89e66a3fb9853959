/*
 * Gson target for the JSON shown above; fields are filled by name, and an absent list stays null.
 */
package com.garrafen.opensdk.jdplay.entity;

import java.util.List;

/**
 * 懒人听书网页 openVideo 传来的节目列表：{"index":n,"list":[{"id":..,"name":..,"url":..}]}
 */
public class LrtsEntityInfo {
    private int index;
    private List<Item> list;

    public int getIndex() {
        return index;
    }

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        public String id;
        public String name;
        public String url;
    }
}
