/*
 * Handles a tap on a feed card, chosen by cardType. A type 1 card may navigate by its jumpType and
 * then posts a message_guide ContextEvent. A type 2 card only posts a message_right_banner event.
 * Any other type posts nothing. Every tap, whatever its type, ends with a PicCom_Main_Card
 * statistic and a matching debug log line.
 */
package com.jd.lib.community.show.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.event.ContextEvent;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class CardClickListener implements View.OnClickListener {
    final BaseFlowAdapter adapter;
    final JShowList.ResultBean.cardInfoEntity cardInfo;
    final int index;

    CardClickListener(BaseFlowAdapter adapter, JShowList.ResultBean.cardInfoEntity cardInfo, int index) {
        this.adapter = adapter;
        this.cardInfo = cardInfo;
        this.index = index;
    }

    public final void onClick(View view) {
        if (cardInfo.cardType == 1) {
            if (cardInfo.jumpType == 1) {//原生跳转
                JumpEntity entity;
                // For an openApp URL, everything after the first 34 characters is parsed as a JSON
                // JumpEntity, and that same raw text is kept in params. Nothing happens when the
                // URL is 34 characters or shorter. Any other URL opens through JDRouter with the
                // adapter's context.
                if (cardInfo.jumpUrl.startsWith("openApp")) {
                    if (!TextUtils.isEmpty(cardInfo.jumpUrl) && cardInfo.jumpUrl.length() > 34) {
                        String params = cardInfo.jumpUrl.substring(34, cardInfo.jumpUrl.length());
                        entity = JDJSON.parseObject(params, JumpEntity.class);
                        entity.params = params;
                        JumpUtil.execJump(adapter.activity, entity, -100);
                    }
                } else {
                    JDRouter.build(adapter.context, cardInfo.jumpUrl).open();
                }
            } else if (cardInfo.jumpType == 2) {//H5跳转
                Bundle bundle = new Bundle();
                bundle.putString("url", cardInfo.jumpUrl);
                // The URL goes to the web activity in a bundle under the key "url". A jumpType
                // other than 1 or 2 opens nothing, but the guide event below is still posted.
                DeepLinkCommonHelper.startActivityDirect(adapter.context, "webactivity", bundle);
            }
            ContextEvent event = new ContextEvent(adapter.activity, adapter.sourceId, "message_guide");
            EventBus.getDefault().post(event);
        } else if (cardInfo.cardType == 2) {
            ContextEvent event = new ContextEvent(adapter.activity, adapter.sourceId, "message_right_banner");
            EventBus.getDefault().post(event);
        }

        // The event parameter is the 1-based card index: index 0 sends "1" and index 2 sends "3".
        JDMtaUtils.sendCommonData(adapter.activity, "PicCom_Main_Card", "" + (index + 1), "", "PicMainViewActivity", "", "", "", "PicCom_Main",
                "");
        Log.d("mta-BaseFlowAdapter", "event_id:" + "PicCom_Main_Card" + "\n" + "event param: " + (index + 1) + "\n" + "page: "
                + "PicMainViewActivity" + "\n" + "page params: " + "" + "\n" + "page_id: " + "PicCom_Main");
    }
}
