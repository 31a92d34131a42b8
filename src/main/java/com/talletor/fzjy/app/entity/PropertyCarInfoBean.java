/*
 * Holds one car record, made of an id, a number and a picture as strings, plus a list of check
 * entries that each pair a property name with an int status. setCheckInfo stores the list
 * reference it is given, and getCheckInfo returns that same reference, or null if it was never
 * set.
 */
package com.talletor.fzjy.app.entity;

import java.util.List;

public class PropertyCarInfoBean {


    private String carId;
    private String carNumber;
    private String picture;
    private List<CheckInfo> checkInfo;

    public String getCarId() {
        return carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public List<CheckInfo> getCheckInfo() {
        return checkInfo;
    }

    public String getPicture() {
        return picture;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCheckInfo(List<CheckInfo> checkInfo) {
        this.checkInfo = checkInfo;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }


    /**
     * This is a non-static inner class, so each CheckInfo needs an enclosing PropertyCarInfoBean
     * to create it, as in car.new CheckInfo().
     */
    public class  CheckInfo {

        private String propertyName;
        private int status;

        public String getPropertyName() {
            return propertyName;
        }

        public int getStatus() {
            return status;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
