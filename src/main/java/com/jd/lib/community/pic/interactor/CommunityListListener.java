/*
 * Handles the reply to a paged community list request. onEnd parses the JSON body into JShowList
 * and posts a success or failure CommunityEvent through the interactor that sent the request. The
 * category id and first-page flag given at construction are copied into the event bundle, so the
 * receiver can tell which category and page a result belongs to. An unsuccessful reply, an
 * exception while parsing and onError all post the same failure event.
 */
package com.jd.lib.community.pic.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class CommunityListListener implements HttpGroup.OnCommonListener {

    final JShowCommunityInteractor interactor;
    final String categoryId;
    final boolean firstPage;

    CommunityListListener(JShowCommunityInteractor interactor, String categoryId, boolean firstPage) {
        this.interactor = interactor;
        this.categoryId = categoryId;
        this.firstPage = firstPage;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public void onEnd(HttpResponse response) {
        try {
            String result = response.getFastJsonObject().toString();
            JShowList info = JDJSON.parseObject(result, JShowList.class);
            // The success event carries the parsed list plus cateId and isFirstPage. Both failure
            // branches below carry only cateId.
            if (info.isSuccess) {
                CommunityEvent event = new CommunityEvent("get_pic_jshowlist_success");
                Bundle bundle = new Bundle();
                bundle.putParcelable("jShowList", info);
                bundle.putString("cateId", categoryId);
                bundle.putBoolean("isFirstPage", firstPage);
                event.setBundle(bundle);
                interactor.postEvent(event);
            } else {
                CommunityEvent communityEvent1 = new CommunityEvent("get_pic_jshowliste_failed");
                Bundle bundle = new Bundle();
                bundle.putString("cateId", categoryId);
                communityEvent1.setBundle(bundle);
                interactor.postEvent(communityEvent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommunityEvent communityEvent1 = new CommunityEvent("get_pic_jshowliste_failed");
            Bundle bundle = new Bundle();
            bundle.putString("cateId", categoryId);
            communityEvent1.setBundle(bundle);
            interactor.postEvent(communityEvent1);
        }
    }

    @Override
    public void onError(HttpError error) {
        // A network failure posts the same event name and bundle as an unsuccessful reply, so
        // receivers cannot tell the two apart.
        CommunityEvent communityEvent1 = new CommunityEvent("get_pic_jshowliste_failed");
        Bundle bundle = new Bundle();
        bundle.putString("cateId", categoryId);
        communityEvent1.setBundle(bundle);
        interactor.postEvent(communityEvent1);

    }
}
