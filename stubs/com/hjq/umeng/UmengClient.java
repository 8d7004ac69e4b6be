/* Plain stand-in of the Umeng client (com.hjq.umeng, the obfuscated c.k.i.d_2 NewHomeFragment calls), which no registry serves: with no Umeng SDK no device OAID is ever fetched, so there is none to give. */
package com.hjq.umeng;

public final class UmengClient {

    private UmengClient() {}

    /** The device OAID the Umeng SDK would have fetched: none here. */
    public static String getDeviceOaid() {
        return "";
    }
}
