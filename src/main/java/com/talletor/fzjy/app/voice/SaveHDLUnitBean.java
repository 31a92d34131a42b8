/*
 * Serializable record of the chosen house (community id and house id), the username it was saved
 * for and whether voice is on; SetVoiceActivity stores it in preferences under "voice_his_check",
 * and VoiceService hands it to VoiceController.init.
 */
package com.talletor.fzjy.app.voice;

import java.io.Serializable;

public class SaveHDLUnitBean implements Serializable {

    private int saveXqId;
    private int saveHouseId;
    private String sysJyh;
    private boolean isOpen;

    public int getSaveHouseId() {
        return saveHouseId;
    }

    public int getSaveXqId() {
        return saveXqId;
    }

    public String getSysJyh() {
        return sysJyh;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSaveHouseId(int saveHouseId) {
        this.saveHouseId = saveHouseId;
    }

    public void setSaveXqId(int saveXqId) {
        this.saveXqId = saveXqId;
    }

    public void setSysJyh(String sysJyh) {
        this.sysJyh = sysJyh;
    }
}
