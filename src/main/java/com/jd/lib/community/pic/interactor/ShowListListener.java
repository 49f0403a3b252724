/*
 * Handles the reply to a show list page requested by JShowInteractor.loadShowList. Every outcome
 * is posted under the single event name get_jshowlist_detail, and the second argument tells them
 * apart. It is type_success for a reply with isSuccess set, type_error for an unsuccessful reply
 * or a network failure, and type_exception when reading or parsing the body throws.
 */
package com.jd.lib.community.pic.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.show.bean.JShowList;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class ShowListListener implements HttpGroup.OnCommonListener {

    final JShowInteractor interactor;
    final boolean firstPage;

    ShowListListener(JShowInteractor interactor, boolean firstPage) {
        this.interactor = interactor;
        this.firstPage = firstPage;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams setting) {

    }

    @Override
    public void onError(HttpError error) {
        CommunityEvent communityEvent1 = new CommunityEvent("get_jshowlist_detail", "type_error");
        communityEvent1.setBundle(new Bundle());
        interactor.postEvent(communityEvent1);
    }

    @Override
    public void onEnd(HttpResponse response) {
        try {
            String result = response.getFastJsonObject().toString();
            JShowList info = JDJSON.parseObject(result, JShowList.class);
            if (info.isSuccess) {
                CommunityEvent communityEvent = new CommunityEvent("get_jshowlist_detail", "type_success");
                Bundle bundle = new Bundle();
                // Only the success event carries data: the parsed list and the first-page flag
                // given at construction, so the receiver knows which page arrived. The error and
                // exception events post an empty bundle.
                bundle.putParcelable("jShowList", info);
                bundle.putBoolean("isFirstPage", firstPage);
                communityEvent.setBundle(bundle);
                interactor.postEvent(communityEvent);
            } else {
                CommunityEvent communityEvent1 = new CommunityEvent("get_jshowlist_detail", "type_error");
                communityEvent1.setBundle(new Bundle());
                interactor.postEvent(communityEvent1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommunityEvent communityEvent1 = new CommunityEvent("get_jshowlist_detail", "type_exception");
            communityEvent1.setBundle(new Bundle());
            interactor.postEvent(communityEvent1);
        }
    }
}
