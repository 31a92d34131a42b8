// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.http.bean), not served: the server's answer to a device cipher check.
package com.dorrelix.ble.http.bean;

public class CheckCipherResp {
}
