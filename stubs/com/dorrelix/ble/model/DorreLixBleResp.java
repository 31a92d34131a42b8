// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.model), not served: a parsed device answer (command, payload).
package com.dorrelix.ble.model;

public class DorreLixBleResp {
    private int cmd;
    private byte[] data;

    public DorreLixBleResp(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }

    public Integer getCmdId() { return cmd; }

    public byte[] getRawPayload() { return data; }
}
