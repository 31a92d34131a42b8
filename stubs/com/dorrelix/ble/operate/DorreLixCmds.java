// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.operate), not served: the command ids the
// authentication sends to a door reader (first byte of each frame).
package com.dorrelix.ble.operate;

public enum DorreLixCmds {
    GET_DEVICE_INFO_CMD(0x01),
    SEND_RANDOM_TO_DEVICE(0x02),
    CHECK_CIPHER_TO_DEVICE(0x03);

    private final int cmd;

    DorreLixCmds(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
