/*
 * Supplies an internal no-op DorreLixBlePubParams: the logging methods do nothing, every string
 * getter returns an empty string, lookups return new empty objects, saving is ignored, and the
 * time-zone setter reports an error through its callback.
 */
package com.dorrelix.ble.params

import com.dorrelix.ble.DorreLixBlePubParams
import com.dorrelix.ble.http.core.callback.IResultCallback
import com.dorrelix.ble.model.DorreLixBleTimeZone

internal class PlaceHolderDorreLixBlePubParams : DorreLixBlePubParams {

    override fun log(tag: String?, msg: String?) {

    }

    override fun dclog(log: String?) {

    }

    override fun getApiDomain(): String {
        return ""
    }

    override fun getSession(): String {
        return ""
    }

    override fun getAppId(): String {
        return ""
    }

    override fun getUserId(): String {
        return ""
    }

    override fun getLanguage(): String {
        return ""
    }

    override fun getClientVersion(): String {
        return ""
    }

    override fun getClientType(): String {
        return ""
    }

    override fun getHardwareCode(): String {
        return ""
    }

    override fun getDeviceModel(deviceSerial: String?): String {
        return ""
    }

    override fun getDeviceTimeZone(
        deviceSerial: String?,
        localIndex: String?
    ): DorreLixBleTimeZone {
        // A new default-constructed time zone is built on each call, so callers never share one
        // instance.
        return DorreLixBleTimeZone()
    }

    override fun saveDeviceSerialAndMac(deviceSerialMacMap: HashMap<String, String>?) {

    }

    override fun getDeviceSerialAndMacMap(): HashMap<String?, String?> {
        // A new empty map is returned on each call, so pairs passed to saveDeviceSerialAndMac
        // never come back and changes to the result are lost.
        return HashMap()
    }

    override fun setCustomDeviceTimeZone(
        deviceSerial: String?,
        localIndex: String?,
        iResultCallback: IResultCallback?
    ) {
        // The error code and empty message are delivered at once on the caller's thread, and
        // nothing happens when the callback is null.
        iResultCallback?.onError(700000, "")
    }
}
