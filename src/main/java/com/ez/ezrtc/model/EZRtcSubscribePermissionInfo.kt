/*
 * Gson-mapped permission record for one remote client, holding separate integer values for its
 * video, audio and screen streams, each defaulting to zero when absent from the JSON.
 */
package com.ez.ezrtc.model

import com.google.gson.annotations.SerializedName

data class EZRtcSubscribePermissionInfo(
    @SerializedName("subClientId")
    val subClientId: Int = 0,
    @SerializedName("videoStream")
    val videoStream: Int = 0,
    @SerializedName("audioStream")
    val audioStream: Int = 0,
    @SerializedName("screenStream")
    val screenStream: Int = 0,
) {
    override fun toString(): String {
        return "EZRtcSubscribePermissionInfo(subClientId=$subClientId, videoStream=$videoStream, audioStream=$audioStream, screenStream=$screenStream)"
    }
}
