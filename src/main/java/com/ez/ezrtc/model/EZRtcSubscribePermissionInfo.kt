package com.ez.ezrtc.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to 0, so an instance can be built with no arguments.
 */
data class EZRtcSubscribePermissionInfo(
    @c_2("subClientId")
    val subClientId: Int = 0,
    @c_2("videoStream")
    val videoStream: Int = 0,
    @c_2("audioStream")
    val audioStream: Int = 0,
    @c_2("screenStream")
    val screenStream: Int = 0,
) {
    override fun toString(): String {
        return "EZRtcSubscribePermissionInfo(subClientId=$subClientId, videoStream=$videoStream, audioStream=$audioStream, screenStream=$screenStream)"
    }
}
