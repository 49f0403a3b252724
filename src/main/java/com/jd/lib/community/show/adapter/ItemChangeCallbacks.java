/*
 * Nests one callback type whose onItemChanged takes no arguments.
 */
package com.jd.lib.community.show.adapter;

public interface ItemChangeCallbacks {
    interface ItemChangeCallback {
        void onItemChanged();
    }
}
