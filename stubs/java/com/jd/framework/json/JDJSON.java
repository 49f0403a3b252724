// Stand-in for the host app's JSON facade: hands parsing on to fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

public class JDJSON {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
