// Stand-in for the camera RTC SDK's phone-call listener (com.ez.ezrtc.impl), not served: marks
// EZRtcCallStatusImpl as on a call while the phone rings or talks, mutes the room meanwhile, and
// gives back the room sound and microphone states saved before the call when it ends.
package com.ez.ezrtc.impl

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

internal class CallStatusPhoneListener(private val impl: EZRtcCallStatusImpl) : PhoneStateListener() {
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        val calling = state != TelephonyManager.CALL_STATE_IDLE
        if (calling == impl.isOnCalling) return
        impl.isOnCalling = calling
        impl.callSound?.onCallSoundEnable(!calling && impl.getBeforeCallRoomRound())
        impl.callSound?.onCallSoundMicroState(!calling && impl.getBeforeCallMicroState())
    }
}
