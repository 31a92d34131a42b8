/*
 * Watches the system phone call state so room audio can be handled around calls. The constructor
 * posts to the main looper, and only there is a CallStatusPhoneListener registered for call-state
 * changes, with this instance passed to it. Room microphone and sound changes are always stored in
 * the cur fields. While isOnCalling is true they are also copied into the before-call fields,
 * which the internal getters read. release sets a volatile flag that stops a registration that has
 * not yet run, and it also unregisters a listener that is already active.
 */
package com.ez.ezrtc.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.ez.baselib.utils.LogUtil

/**
 * 系统通话监听
 */
class EZRtcCallStatusImpl(context: Context) {

    // 是否在通话中
    var isOnCalling = false
    var callSound: RtcCallSoundListener? = null

    private var mTelephonyManager: TelephonyManager? = null
    private var mPhoneStateListener: PhoneStateListener? = null
    /**
     * Volatile because the posted main-thread block reads this flag, while release may run on
     * another thread.
     */
    @Volatile
    private var released = false

    var curRoomSound = false
    var curMicroState = false
    private var beforeCallRoomRound = false
    private var beforeCallMicroState = false

    init {
        // Starts as true, so getBeforeCallRoomRound reports true until a sound change arrives
        // while isOnCalling is set.
        beforeCallRoomRound = true
        // Registration is deferred to the main looper. If release runs before this block, the
        // block returns without registering anything.
        Handler(Looper.getMainLooper()).post {
            if (released) {
                return@post
            }
            mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (mTelephonyManager == null) {
                return@post
            }
            mPhoneStateListener = CallStatusPhoneListener(this@EZRtcCallStatusImpl)
            try {
                // If listen throws, the error is only logged, and the instance keeps going with no
                // call-state listener.
                mTelephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.e("EZRtcCallStatusImpl", e.message)
            }
        }
    }

    internal fun getBeforeCallMicroState(): Boolean {
        return beforeCallMicroState
    }

    internal fun getBeforeCallRoomRound(): Boolean {
        return beforeCallRoomRound
    }

    fun onRoomMicroStateChanged(enable: Boolean) {
        curMicroState = enable
        LogUtil.i("EZRtcCallStatusImpl", "onRoomMicroStateChanged enable=$enable isOnCalling=$isOnCalling")
        // Only a change made during a call overwrites the saved state. Outside a call, only
        // curMicroState changes.
        if (isOnCalling) {
            beforeCallMicroState = curMicroState
        }
    }

    fun onRoomSoundChanged(enable: Boolean) {
        curRoomSound = enable
        LogUtil.i("EZRtcCallStatusImpl", "onRoomSoundChanged enable=$enable isOnCalling=$isOnCalling")
        if (isOnCalling) {
            beforeCallRoomRound = curRoomSound
        }
    }

    fun release() {
        released = true
        if (mPhoneStateListener != null) {
            // LISTEN_NONE unregisters the listener. If release runs before registration,
            // mPhoneStateListener is still null and nothing is unregistered here.
            mTelephonyManager?.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
            mTelephonyManager = null
        }
    }

    interface RtcCallSoundListener {
        fun onCallSoundEnable(enable: Boolean)
        fun onCallSoundMicroState(enable: Boolean)
    }
}
