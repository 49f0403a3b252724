/*
 * Abstract receiver that turns one intent's integer extras into two overridable callbacks for a
 * show ID: a like-state change and a deletion. Both hooks do nothing by default, so subclasses
 * override only what they need.
 */
package com.jd.lib.community.show.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MaterialChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every extra falls back to -1 when absent, and an intent without a show ID is dropped
        // before any callback runs.
        int dataChangedType = intent.getIntExtra("key_laud_state", -1);
        int deletedState = intent.getIntExtra("key_deleted_state", -1);
        int showID = intent.getIntExtra("key_show_id", -1);
        if (showID == -1) {
            return;
        }
        // 0 means liked and 1 means unliked; any other value, including -1, leaves the like state
        // alone.
        if (dataChangedType == 0) {
            onLaudStateChanged(showID, true);
        } else if (dataChangedType == 1) {
            onLaudStateChanged(showID, false);
        }
        
        // Checked independently, so one intent can fire both callbacks, the like change first.
        if (deletedState == 0) {
            onShowDeleted(showID);
        }
    }
    
    
    /**
     * 子类重写，用于判断更新点赞状态
     *
     * @param showID 单品ID
     * @param laud   点赞状态：true为已点赞，false为未点赞
     */
    public void onLaudStateChanged(int showID, boolean laud) {
    }
    
    /**
     * 子类重写，单品被删除
     *
     * @param showID 被删除的单品的ID
     */
    public void onShowDeleted(int showID) {
    }
    
}
