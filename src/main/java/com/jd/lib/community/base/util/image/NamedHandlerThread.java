/*
 * HandlerThread given a caller-chosen name; it adds no behavior of its own.
 */
package com.jd.lib.community.base.util.image;

import android.os.HandlerThread;

/**
 * 图片加载线程
 */
public final class NamedHandlerThread extends HandlerThread {

    public NamedHandlerThread(String name) {
        super(name);
    }

}
