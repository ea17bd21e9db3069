/*
 * Holds a parsed service-area answer: a numeric code and a list of areas, each exposing only its
 * name. No setters exist, so nothing in this code writes the fields.
 */
package com.jallator.uphx.setpostion;

import java.util.List;

/**
 * Service-area answer: code 0 with the areas under data.
 */
public class CityListBean {
    private int code;
    private List<CityListData> data;

    public int getCode() {
        return code;
    }

    public List<CityListData> getData() {
        return data;
    }

    public static class CityListData {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
