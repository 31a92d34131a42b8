// Stand-in for the DorreLix BLE device SDK (com.dorrelix.ble.http.core.model), not served: the server's
// answer, its meta (code, message), its data and the raw body.
package com.dorrelix.ble.http.core.model;

public class DataWrapper<T> {
    public Meta meta;
    public T data;
    public String raw;

    public static class Meta {
        public int code;
        public String message;

        public Meta(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
