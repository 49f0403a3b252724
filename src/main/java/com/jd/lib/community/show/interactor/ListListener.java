/*
 * Converts a list-page reply into events for ListInteractor. The body is parsed into a JShowList.
 * When its isSuccess flag is true, the list is posted as get_jshowlist_success with cateId and
 * isFirstPage. Otherwise a get_jshowliste_failed event is posted with only cateId. A
 * server-reported failure, a parse exception and a network error all produce the same failed
 * event, so cateId is the one value a receiver can rely on in every case.
 */
package com.jd.lib.community.show.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ListListener
        implements HttpGroup.OnCommonListener {
    final ListInteractor owner;
    /**
     * Echoed in every event, success or failure, so a receiver handling several categories can
     * tell which request a reply belongs to.
     */
    final String cateId;
    final boolean firstPage;

    ListListener(ListInteractor listInteractor, String cateId, boolean isFirstPage) {
        this.owner = listInteractor;
        this.cateId = cateId;
        this.firstPage = isFirstPage;
    }


    public void onEnd(HttpResponse response) {
        try {
            JShowList cmInfo = JDJSON.parseObject(response.getFastJsonObject().toString(), JShowList.class);
            // A null parse result makes this line throw, and the catch reports it as the failed
            // event.
            if (cmInfo.isSuccess) {
                CommunityEvent event = new CommunityEvent("get_jshowlist_success");
                Bundle bundle = new Bundle();
                bundle.putParcelable("jShowList", cmInfo);
                bundle.putString("cateId", cateId);
                bundle.putBoolean("isFirstPage", firstPage);
                event.setBundle(bundle);
                owner.postEvent(event);
            } else {
                // Failed events carry only cateId, with no list and no page flag.
                CommunityEvent event = new CommunityEvent("get_jshowliste_failed");
                Bundle bundle = new Bundle();
                bundle.putString("cateId", cateId);
                event.setBundle(bundle);
                owner.postEvent(event);
            }
        } catch (Exception e) {
            // Prints the stack trace, then posts the same failed event as a server-reported
            // failure.
            e.printStackTrace();
            CommunityEvent event = new CommunityEvent("get_jshowliste_failed");
            Bundle bundle = new Bundle();
            bundle.putString("cateId", cateId);
            event.setBundle(bundle);
            owner.postEvent(event);

        }
    }


    public void onError(HttpError error) {
        // Network errors are reported exactly like a server-reported failure.
        CommunityEvent event = new CommunityEvent("get_jshowliste_failed");
        Bundle bundle = new Bundle();
        bundle.putString("cateId", cateId);
        event.setBundle(bundle);
        owner.postEvent(event);



    }

    public void onReady(HttpGroup.HttpSettingParams params) {

    }

}
