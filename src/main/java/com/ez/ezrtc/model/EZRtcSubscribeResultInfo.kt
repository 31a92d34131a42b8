/*
 * Gson-mapped subscription result for one remote client, carrying the raw stream-type flag and a
 * result code.
 */
package com.ez.ezrtc.model

import com.google.gson.annotations.SerializedName

data class EZRtcSubscribeResultInfo(
    @SerializedName("subClientId")
    val subClientId: Int = 0,
    @SerializedName("streamType")
    val streamType: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
) {

    // Maps the stream type flag to the user stream type
    val userStreamType: Int
        get() {
            // Flags 1, 2, 4 and 8 map to 0, 3, 1 and 2. For example, streamType 4 yields 1. Any
            // other value, including combined flags such as 3, falls back to 0.
            when (streamType) {
                1 -> {
                    return 0
                }
                2 -> {
                    return 3
                }
                4 -> {
                    return 1
                }
                8 -> {
                    return 2
                }
                else -> return 0
            }
        }
}
