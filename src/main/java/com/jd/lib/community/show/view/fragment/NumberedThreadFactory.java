/*
 * Thread factory for the filter pool that numbers each thread from a counter starting at 1; the
 * first two threads become ImageFilterTask #1 and #2.
 */
package com.jd.lib.community.show.view.fragment;

import com.jd.lib.community.base.util.GlobalLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 新建一个有名字的线程
 *
 */
final class NumberedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        GlobalLog.logDebug("makeNewThread");
        // getAndIncrement is atomic, so concurrent calls never reuse a number.
        return new Thread(runnable, "ImageFilterTask #" + threadCounter.getAndIncrement());
    }
}
