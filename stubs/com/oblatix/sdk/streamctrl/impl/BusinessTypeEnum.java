// Stand-in for the EZVIZ camera cloud SDK stream control (com.oblatix.sdk.streamctrl.impl), renamed in this app, not served.
package com.oblatix.sdk.streamctrl.impl;

public enum BusinessTypeEnum { PREVIEW, PLAYBACK, CLOUD_PLAYBACK, TALK }
