// Stand-in for the host app's address helper: a fixed default delivery address.
package com.weltetia.common.utils;

import com.weltetia.common.entity.AddressGlobal;

public class AddressUtil {
    private static final AddressGlobal DEFAULT_ADDRESS = new AddressGlobal(1, 1, 1, 0);

    public static AddressGlobal getAddressGlobal() {
        return DEFAULT_ADDRESS;
    }
}
