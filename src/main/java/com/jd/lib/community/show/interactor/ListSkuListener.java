/*
 * Converts a list-page reply into events for FrameSkuInteractor, always under the event name
 * get_jshowlist_sku, with the outcome as the second argument. A reply whose isSuccess is true is
 * posted as type_success, carrying the JShowList and isFirstPage. A reply with isSuccess false, or
 * a network error, is posted as type_error. An exception while parsing is posted as
 * type_exception. Both failure kinds carry an empty bundle.
 */
package com.jd.lib.community.show.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ListSkuListener
        implements HttpGroup.OnCommonListener {
    final FrameSkuInteractor owner;
    /**
     * Copied from loadListSku and echoed only in the success bundle.
     */
    final boolean firstPage;

    ListSkuListener(FrameSkuInteractor frameSkuInteractor, boolean isFirstPage) {
        this.owner = frameSkuInteractor;
        this.firstPage = isFirstPage;
    }


    public void onEnd(HttpResponse response) {
        try {
            JShowList cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), JShowList.class);
            // A null parse result throws here and is reported as type_exception rather than
            // type_error.
            if (cmInfo.isSuccess) {
                CommunityEvent event = new CommunityEvent("get_jshowlist_sku", "type_success");
                Bundle bundle = new Bundle();
                bundle.putParcelable("jShowList", cmInfo);
                bundle.putBoolean("isFirstPage", firstPage);
                event.setBundle(bundle);
                owner.postEvent(event);
            } else {
                CommunityEvent event = new CommunityEvent("get_jshowlist_sku", "type_error");
                event.setBundle(new Bundle());
                owner.postEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommunityEvent event = new CommunityEvent("get_jshowlist_sku", "type_exception");
            event.setBundle(new Bundle());
            owner.postEvent(event);
        }
    }


    public void onError(HttpError error) {
        // Network errors share type_error with server-reported failure, unlike FrameSkuListener,
        // which uses type_exception for them.
        CommunityEvent event = new CommunityEvent("get_jshowlist_sku", "type_error");
        event.setBundle(new Bundle());
        owner.postEvent(event);
    }

    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
