/*
 * Runs the BLE pairing handshake between a device and a server, combining five round trips: read
 * device info over BLE, fetch a random value from the server, send it to the device to get a
 * cipher and device id, check that cipher with the server, then send the resulting secret back to
 * the device. Device calls write a command through DorreLixWriteRequestWrapper and accept a reply
 * only when its cmdId matches the command sent. Server calls go through DorreLixBleApi and turn
 * failures into an error code or the server's meta code. startAuth fixes the step order as an
 * interceptor list and hands it, with this object, to BleAuthRealChain.
 */
package com.dorrelix.ble.operate.bleauth

import com.dorrelix.ble.callback.DorreLixBleSendDataCallback
import com.dorrelix.ble.callback.DorreLixInternalBleAuthComplete
import com.dorrelix.ble.callback.DorreLixInternalBleSendDataCallback
import com.dorrelix.ble.connect.worker.IEZIoTBleWorker
import com.dorrelix.ble.connect.wrapper.DorreLixWriteRequestWrapper
import com.dorrelix.ble.http.api.DorreLixBleApi
import com.dorrelix.ble.http.bean.CheckCipherResp
import com.dorrelix.ble.http.bean.SetAuthRandomResp
import com.dorrelix.ble.http.core.callback.Callback
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.http.core.callback.IResultCallback
import com.dorrelix.ble.http.core.model.DataWrapper
import com.dorrelix.ble.model.EZIoTADUnit
import com.dorrelix.ble.model.DorreLixBleDeviceInfo
import com.dorrelix.ble.model.DorreLixBleResp
import com.dorrelix.ble.operate.DorreLixCmds
import com.dorrelix.ble.operate.bleauth.intercept.BleAuthInterceptor
import com.dorrelix.ble.operate.bleauth.intercept.CheckSecretFromServerIntercept
import com.dorrelix.ble.operate.bleauth.intercept.GetDeviceInfoFromDeviceIntercept
import com.dorrelix.ble.operate.bleauth.intercept.GetRandomFromServerIntercept
import com.dorrelix.ble.operate.bleauth.intercept.SendRandomToDeviceIntercept
import com.dorrelix.ble.operate.bleauth.intercept.SendSecretToDeviceIntercept
import com.dorrelix.ble.utils.BleUtils
import com.dorrelix.ble.utils.JsonUtils
import com.dorrelix.ble.utils.hutools.HexUtil

import android.text.TextUtils

import org.json.JSONObject

/**
 * Runs the BLE authentication handshake. The calls to the device go through iDorreLixBleWorker, and
 * the calls to the server go through DorreLixBleApi.
 */
class BleAuthRequest(private var iDorreLixBleWorker: IEZIoTBleWorker?) :
    IBleAuthRequest {

    /**
     * Factory that only wraps the constructor; the worker may be null here and is checked or
     * dereferenced later by each device call.
     */
    companion object {
        fun createAuthRequest(iDorreLixBleWorker: IEZIoTBleWorker?): BleAuthRequest {
            return BleAuthRequest(iDorreLixBleWorker)
        }

        private const val TAG: String = "DorreLix_BLE_BleAuthRequest"
    }

    /**
     * Left-pads single-digit build parts to two characters, e.g. 7 becomes "07" and 12 stays "12",
     * so three build bytes always join into a fixed-width build number.
     */
    private fun convertVersion(version: Int): String {
        if (version.toString().length == 1) {
            return "0$version"
        }
        return version.toString()
    }

    override fun getDeviceInfoFromDeviceInternal(callback: DorreLixBleSendDataCallback<DorreLixBleDeviceInfo>) {
        // Reports 700012 without writing anything when there is no worker to send through.
        if (iDorreLixBleWorker == null) {
            callback.onError(700012)
            return
        }

        // The device-info request carries no payload; only the command identifies it.
        DorreLixWriteRequestWrapper(iDorreLixBleWorker!!, DorreLixCmds.GET_DEVICE_INFO_CMD).writeCharacteristic(
            null,
            object : DorreLixInternalBleSendDataCallback {
                override fun onSuccess(dorreLixBleResp: DorreLixBleResp) {
                    // A reply for another command, or one with no cmdId, is rejected with 700023
                    // rather than parsed.
                    if (dorreLixBleResp.cmdId == null || dorreLixBleResp.cmdId != DorreLixCmds.GET_DEVICE_INFO_CMD.cmd) {

                        callback.onError(700023)
                        return
                    }

                    //类型+长度+值 型为单个字节，值为字节数组。
                    val adUnits = ArrayList<EZIoTADUnit>()

                    // Fills adUnits from the raw payload starting at offset 0; each record's type
                    // is then compared as a two-character hex string such as "01".
                    BleUtils.parseTLVRecords(
                        adUnits,
                        0,
                        dorreLixBleResp.rawPayload
                    )

                    val deviceInfo = DorreLixBleDeviceInfo()
                    // Unknown types fall through the when and are ignored, and a later record of
                    // the same type overwrites an earlier one. Type 06 needs at least six value
                    // bytes: for bytes 1,2,3,21,3,9 the version becomes "V1.2.3 build 210309". For
                    // type 07, isBind is true only when the value reads as 1.
                    for (ezIoTADUnit in adUnits) {

                        // Records whose type could not be read are skipped instead of failing the
                        // whole reply.
                        if (ezIoTADUnit.type == null) {
                            continue
                        }
                        when (ezIoTADUnit.type) {
                            "01" -> {
                                // Text fields are decoded with Kotlin's String(ByteArray), which
                                // uses UTF-8.
                                deviceInfo.deviceSerial = String(ezIoTADUnit.values)
                            }

                            "02" -> {
                                deviceInfo.verifyCode = String(ezIoTADUnit.values)
                            }

                            "03" -> {
                                deviceInfo.pid = String(ezIoTADUnit.values)
                            }

                            "04" -> {
                                deviceInfo.deviceName = String(ezIoTADUnit.values)
                            }

                            "05" -> {
                                deviceInfo.license = String(ezIoTADUnit.values)
                            }

                            "06" -> {
                                //3个字节版本号 3字节build号
                                deviceInfo.deviceVersion =
                                    "V${BleUtils.byte2Int(ezIoTADUnit.values.get(0))}.${
                                        BleUtils.byte2Int(
                                            ezIoTADUnit.values.get(1)
                                        )
                                    }.${BleUtils.byte2Int(ezIoTADUnit.values.get(2))} build ${
                                        convertVersion(
                                            BleUtils.byte2Int(ezIoTADUnit.values.get(3))
                                        )
                                    }${
                                        convertVersion(
                                            BleUtils.byte2Int(ezIoTADUnit.values.get(4))
                                        )
                                    }${
                                        convertVersion(
                                            BleUtils.byte2Int(ezIoTADUnit.values.get(5))
                                        )
                                    }"
                            }

                            "07" -> {
                                //0x01表示已绑定，其他值未绑定
                                deviceInfo.isBind = BleUtils.byteToIntL(ezIoTADUnit.values) == 1
                            }

                            "08" -> {
                                deviceInfo.authGrade =
                                    BleUtils.byteToIntL(ezIoTADUnit.values)
                            }
                            "09" ->{
                                deviceInfo.deviceType = String(ezIoTADUnit.values)
                            }
                        }
                    }

                    // The result is delivered even if no known record was present, leaving those
                    // fields at their defaults.
                    callback.onSuccess(deviceInfo)
                }

                // Transport errors from the write are passed on unchanged.
                override fun onError(errorCode: Int) {
                    callback.onError(errorCode)
                }
            })
    }


    /**
     * Asks the server for the random value that the device will encrypt in the next step.
     */
    override fun getRandomFromServer(
        productId: String,
        devName: String,
        callback: IEZIoTResultCallback<String?>
    ) {
        DorreLixBleApi.getRandom(
            productId,
            devName,
            object : Callback<DataWrapper<Any>> {
                // The caller is notified only when the failure carries meta; a failure without
                // meta produces no callback.
                override fun onFail(t: DataWrapper<Any>?) {
                    val meta = t?.meta
                    if (meta != null) {
                        callback.onError(meta.code, meta.message)
                    }
                }

                override fun onSuccess(t: DataWrapper<Any>?) {
                    if (t?.data == null) {
                        callback.onError(500002)
                        return
                    }
                    // The data object is turned back into text and parsed as JSON; text that is
                    // not valid JSON makes the JSONObject constructor throw.
                    val json = JSONObject(t.data.toString())
                    val random = json.optString("random")

                    // A missing or empty "random" field is reported with the same 500002 code as
                    // missing data.
                    if (TextUtils.isEmpty(random)) {
                        callback.onError(500002)
                        return
                    }

                    callback.onSuccess(random)
                }
            })
    }

    /**
     * Sends the server's random to the device and collects the device's cipher and device id from
     * the TLV reply.
     */
    override fun sendAuthRandomToDevice(
        random: String,
        callback: IEZIoTResultCallback<SetAuthRandomResp?>
    ) {
        // The random string is sent as its UTF-8 bytes, not decoded from hex.
        DorreLixWriteRequestWrapper(iDorreLixBleWorker!!,DorreLixCmds.SEND_RANDOM_TO_DEVICE).writeCharacteristic(random.toByteArray(),object : DorreLixInternalBleSendDataCallback{
            override fun onSuccess(dorreLixBleResp: DorreLixBleResp) {
                // Same command-echo check as the device-info reply, with the same 700023 error.
                if (dorreLixBleResp.cmdId == null || dorreLixBleResp.cmdId != DorreLixCmds.SEND_RANDOM_TO_DEVICE.cmd) {

                    callback.onError(700023)
                    return
                }

                //类型+长度+值 型为单个字节，值为字节数组。
                val adUnits = ArrayList<EZIoTADUnit>()
                BleUtils.parseTLVRecords(
                    adUnits,
                    0,
                    dorreLixBleResp.rawPayload
                )

                //01	设备加密后的密文
                //02	设备ID
                var hex = ""
                // Both fields start empty, so a reply lacking record 01 or 02 still succeeds with
                // an empty cipher or id.
                var deviceId = ""
                for (ezIoTADUnit in adUnits) {
                    if (ezIoTADUnit.type == "01"){
                        // The cipher bytes are hex-encoded here so they can travel as text to the
                        // server check; sendAuthSecretToDevice decodes hex back to bytes.
                        hex = HexUtil.encodeHexStr(ezIoTADUnit.values)
                    }else if (ezIoTADUnit.type == "02"){
                        deviceId = String(ezIoTADUnit.values)
                    }
                }

                // A response object is always built and passed on once the command matches;
                // checking for empty fields is left to the caller.
                val data =SetAuthRandomResp()
                data.devCipher = hex
                data.devDeviceId = deviceId

                callback.onSuccess(data)
            }

            override fun onError(errorCode: Int) {
                callback.onError(errorCode)

            }

        })
    }

    /**
     * 加密随机数的密文和设备的id通过蓝牙发送给设备
     */
    override fun sendAuthSecretToDevice(
        cipher: String,
        deviceId: String,
        iResultCallback: IResultCallback,
    ) {
        //0x01 密文类型
        val cipherType: ByteArray = BleUtils.hex2Byte("01")
        //密文
        val devCipherBytes: ByteArray = HexUtil.decodeHex(cipher)
        // Builds the type-01 record from the hex-decoded cipher, the reverse of the encoding used
        // when the device's reply was read.
        val devCipherResult = BleUtils.assembleTLV(
            cipherType,
            devCipherBytes
        )

        //0x02 设备id类型
        val deviceIdType: ByteArray = BleUtils.hex2Byte("02")
        // The device id record uses type 02 and is passed to assembleTLV as a String, not as
        // bytes.
        val devDeviceIdContainResult = BleUtils.assembleTLV(
            deviceIdType,
            deviceId
        )

        // The two TLV records are concatenated cipher first, then device id, into one write.
        DorreLixWriteRequestWrapper(iDorreLixBleWorker!!, DorreLixCmds.CHECK_CIPHER_TO_DEVICE).writeCharacteristic(
            BleUtils.contact(devCipherResult, devDeviceIdContainResult),
            object : DorreLixInternalBleSendDataCallback {
                override fun onSuccess(dorreLixBleResp: DorreLixBleResp) {
                    if (dorreLixBleResp.cmdId == null || dorreLixBleResp.cmdId != DorreLixCmds.CHECK_CIPHER_TO_DEVICE.cmd) {
                        iResultCallback.onError(700023)
                        return
                    }

                    val payload = dorreLixBleResp.rawPayload
                    // Only a one-byte reply is treated as a verdict; any other length reports
                    // 700020.
                    if (payload.size ==  1){

                        // A value of 1 reports 700027 and 0 reports success; any other single-byte
                        // value returns without calling either method.
                        val isSecretVerified = BleUtils.byte2Int(payload[0])
                        //secret：0:鉴权成功 1:鉴权失败
                        if (isSecretVerified == 1){
                            iResultCallback.onError(700027)
                        }else if (isSecretVerified == 0){
                            iResultCallback.onSuccess()
                        }
                        return
                    }
                    iResultCallback.onError(700020)
                }

                override fun onError(errorCode: Int) {
                    iResultCallback.onError(errorCode)
                }
            })
    }

    /**
     * Sends the device's cipher and identifying details to the server for verification and returns
     * the parsed CheckCipherResp.
     */
    override fun checkCipherFromServer(
        devCipher: String,
        productId: String,
        devName: String,
        devDeviceId: String,
        mac: String,
        devVersion: String,
        deviceType: String?,
        callback: IEZIoTResultCallback<CheckCipherResp?>,
    ) {
        DorreLixBleApi.checkCipher(
            devCipher,
            productId,
            devName,
            devDeviceId,
            devVersion,
            mac,
            deviceType,
            object : Callback<DataWrapper<Any>> {
                // As with the random request, a failure without meta produces no callback.
                override fun onFail(t: DataWrapper<Any>?) {
                    val meta = t?.meta
                    if (meta != null) {
                        callback.onError(meta.code, meta.message)
                    }
                }

                override fun onSuccess(t: DataWrapper<Any>?) {
                    if (t?.data == null) {
                        callback.onError(500002)
                        return
                    }
                    // The null check looks at data, but the model is parsed from the raw response
                    // text, so the whole body must match CheckCipherResp.
                    val checkCipherRespModel =
                        JsonUtils.fromJson(t.raw, CheckCipherResp::class.java)

                    // A body that JsonUtils cannot map is reported as 500002, the same code as
                    // missing data.
                    if (checkCipherRespModel == null) {
                        callback.onError(500002)
                        return
                    }
                    callback.onSuccess(checkCipherRespModel)
                }
            })
    }

    /**
     * The list order is the handshake order: each step needs values produced by the ones before
     * it, such as the random before the device can return a cipher.
     */
    private fun getRealChainInterceptors(): List<BleAuthInterceptor> {
        val intercept1 = GetDeviceInfoFromDeviceIntercept()
        val intercept2 = GetRandomFromServerIntercept()
        val intercept3 = SendRandomToDeviceIntercept()
        val intercept4 = CheckSecretFromServerIntercept()
        val intercept5 = SendSecretToDeviceIntercept()
        val interceptors: MutableList<BleAuthInterceptor> = ArrayList()
        interceptors.add(intercept1)
        interceptors.add(intercept2)
        interceptors.add(intercept3)
        interceptors.add(intercept4)
        interceptors.add(intercept5)
        return interceptors
    }

    /**
     * Each call builds new interceptor instances and a new chain, so separate authentications do
     * not share step objects.
     */
    fun startAuth(
        deviceSerial: String,
        devMac: String,
        callback: DorreLixInternalBleAuthComplete,
    ) {
        val realChainInterceptors = getRealChainInterceptors()
        // Passes this object to the chain together with the serial, MAC and completion callback.
        val realChain = BleAuthRealChain(
            deviceSerial,
            devMac,
            realChainInterceptors,
            this,
            callback,
        )
        // Starts the chain; results arrive asynchronously through the completion callback, not as
        // a return value.
        realChain.process()
    }
}
