package com.jd.lib.community.show.observer;

import java.util.Observable;

/**
 * Tells the screens of the contribution flow to close together: they register with
 * getInstance().addObserver(...) and receive the posted type (e.g. "type_finish_activity") in
 * update(...).
 */
public final class FinishObservable extends Observable {

    private static final FinishObservable instance = new FinishObservable();

    private FinishObservable() {
    }

    public static FinishObservable getInstance() {
        return instance;
    }

    public static void postEvent(String type) {
        instance.setChanged();
        instance.notifyObservers(type);
    }
}
