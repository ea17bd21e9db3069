package com.ody.p2p.addressmanage.bean;

import com.ody.p2p.base.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the in-house framework's address list answer: the user's saved addresses. */
public class AddressBean extends BaseRequestBean {
    private List<Address> data;

    public List<Address> getData() {
        return data;
    }

    public static class Address implements Serializable {
        private String userName;
        private String mobile;
        private String provinceName;
        private String cityName;
        private String regionName;
        private String exactAddress;
        private String detailAddress;
        private double longitude;
        private double latitude;

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getExactAddress() {
            return exactAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }
    }
}
