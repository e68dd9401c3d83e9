/*
 * Holds the BLE service and characteristic UUID strings as public static fields, plus a private
 * map from UUID string to display name that the static block fills once when the class loads.
 */
package com.melmebex.smartairride;

import java.util.HashMap;

public class BleUuids {

    private static HashMap<String, String> uuidNames = new HashMap<String, String>();
    public static String serviceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static String txCharUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static String rxCharUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static String altCharUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";

    static {
        uuidNames.put(serviceUuid, "BLE Shield Service");
        uuidNames.put(txCharUuid, "BLE Shield TX");
        uuidNames.put(rxCharUuid, "BLE Shield RX");
    }

}
