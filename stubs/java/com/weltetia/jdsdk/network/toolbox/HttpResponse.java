// Stand-in for the host app's HTTP result: the answer's JSON object.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {
    private final JDJSONObject fastJsonObject;

    public HttpResponse(JDJSONObject fastJsonObject) {
        this.fastJsonObject = fastJsonObject;
    }

    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
