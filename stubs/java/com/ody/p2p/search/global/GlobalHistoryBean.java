package com.ody.p2p.search.global;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** Stand-in for the in-house framework's location history row, table tb_global. */
@DatabaseTable(tableName = "tb_global")
public class GlobalHistoryBean {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int searchId;
    @DatabaseField
    private String riCiName;
    @DatabaseField
    private String userLongitude;
    @DatabaseField
    private String userLatitude;
    @DatabaseField
    private String userCity;
    @DatabaseField
    private String provinceName;
    @DatabaseField
    private String cityName;
    @DatabaseField
    private String adName;

    public void setSearchId(int searchId) {
        this.searchId = searchId;
    }

    public String getRiCiName() {
        return riCiName;
    }

    public void setRiCiName(String riCiName) {
        this.riCiName = riCiName;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
