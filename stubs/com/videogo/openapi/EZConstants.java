// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.EZConstants), not loadable here.
package com.videogo.openapi;

public class EZConstants {
    public enum EZVoiceChangeType { VOICE_CHANGE_TYPE_NORMAL, VOICE_CHANGE_TYPE_GIRL, VOICE_CHANGE_TYPE_MAN, VOICE_CHANGE_TYPE_CLOWN }
}
