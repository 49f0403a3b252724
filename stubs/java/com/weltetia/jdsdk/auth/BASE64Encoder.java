// Stand-in for the host app's Base64 encoder: java.util.Base64.
package com.weltetia.jdsdk.auth;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
