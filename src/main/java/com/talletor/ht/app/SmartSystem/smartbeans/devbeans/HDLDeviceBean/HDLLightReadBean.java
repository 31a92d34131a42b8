/*
 * Identifies one target by a pair of ints, subnetID and deviceID, and bases equality and hashing
 * on that pair so instances can serve as set members or map keys.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HDLDeviceBean;

public class HDLLightReadBean {

    private int subnetID;
    private int deviceID;


    public int getDeviceID() {
        return deviceID;
    }

    public int getSubnetID() {
        return subnetID;
    }


    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public void setSubnetID(int subnetID) {
        this.subnetID = subnetID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HDLLightReadBean that = (HDLLightReadBean) o;

        if (subnetID != that.subnetID) return false;
        return deviceID == that.deviceID;

    }

    @Override
    public int hashCode() {
        int result = subnetID;
        // Example: subnetID 1 and deviceID 2 give 31 * 1 + 2 = 33, and large values wrap silently
        // in int arithmetic. Changing either field after the bean is used as a hash key changes
        // its hash, so the entry can no longer be found.
        result = 31 * result + deviceID;
        return result;
    }
}
