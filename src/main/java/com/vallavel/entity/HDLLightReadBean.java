package com.vallavel.entity;

/**
 * Identifies a device by its subnetID and deviceID pair; equals and hashCode both use the pair, so
 * instances can act as hash-map keys.
 */
public class HDLLightReadBean {
    private int deviceID;
    private int subnetID;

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
        // For example, subnet 1 with device 2 hashes to 31*1+2 = 33, while subnet 2 with device 1
        // gives 63.
        int result = subnetID;
        result = 31 * result + deviceID;
        return result;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getSubnetID() {
        return subnetID;
    }

    public void setSubnetID(int subnetID) {
        this.subnetID = subnetID;
    }
}
