/*
 * Holds Bluetooth LE identifiers and one byte array as companion-object constants: a GATT service
 * UUID, the characteristic UUIDs and the descriptor UUIDs.
 */
package com.dorrelix.ble.params

import java.util.UUID

class BleParams {
    companion object {
        /**
         * Each UUID here is a 16-bit value placed on the standard Bluetooth base UUID, so only the
         * last four digits of the first group differ.
         */
        val EZ_SERVER_UUID = UUID.fromString("0000fccc-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_READ = UUID.fromString("0000fed4-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_WRITE = UUID.fromString("0000fed5-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_INDICATE = UUID.fromString("0000fed6-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_WRITE_WITH_NORESP =
            UUID.fromString("0000fed7-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_NOTIFY = UUID.fromString("0000fed8-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_WRITE_AUTH =
            UUID.fromString("0000fed9-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_WRITE_WITH_NORESP_AUTH =
            UUID.fromString("0000feda-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_TRANSPORT_PROTOCOL =
            UUID.fromString("0000fedb-0000-1000-8000-00805f9b34fb")

        /**
         * This and the indicate descriptor hold the same UUID, the standard client characteristic
         * configuration descriptor that is written to switch notifications or indications on.
         */
        val EZ_CHARACTERISTICS_NOTIFY_DESCRIPTOR =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        val EZ_CHARACTERISTICS_INDICATE_DESCRIPTOR =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        val iv = byteArrayOf(49, 50, 51, 52, 53, 54, 55, 56, 48, 48, 48, 48, 48, 48, 48, 48)
    }
}
