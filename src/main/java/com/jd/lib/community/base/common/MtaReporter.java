package com.jd.lib.community.base.common;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One analytics report, built with {@link Builder} and sent through the host's JDMtaUtils. Event
 * and page parameters are joined with "_", e.g. page params "12" and "abc" give "12_abc".
 */
public final class MtaReporter {
    private final Context context;
    private final String eventId;
    private final String eventParam;
    private final String page;
    private final String pageParam;
    private final String pageId;

    private MtaReporter(Builder builder) {
        this.context = builder.context;
        this.eventId = builder.eventId;
        this.eventParam = TextUtils.join("_", builder.eventParams);
        this.page = builder.page;
        this.pageParam = TextUtils.join("_", builder.pageParams);
        this.pageId = builder.pageId;
    }

    /**
     * A click event.
     */
    public void sendClick() {
        JDMtaUtils.sendCommonData(context, eventId, eventParam, "", page, pageParam, "", "", pageId, "");
    }

    public void sendClickEvent() {
        sendClick();
    }

    public void send() {
        sendClick();
    }

    /**
     * A page view: page, its parameters and the page id; the event fields are not sent.
     */
    public void sendPageView() {
        JDMtaUtils.sendPagePv(context, page, pageParam, pageId, "");
    }

    /**
     * Callers use two naming styles (eventId/pageId/pageClass/eventParam/pageParam and
     * setEventId/setPageId/setPage/setPageName/...); both set the same fields. set* and the short
     * param setters replace the parameters, append* adds to them.
     */
    public static final class Builder {
        private final Context context;
        private String eventId = "";
        private String pageId = "";
        private String page = "";
        private final List<String> eventParams = new ArrayList<>();
        private final List<String> pageParams = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder eventId(String eventId) {
            return setEventId(eventId);
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder pageId(String pageId) {
            return setPageId(pageId);
        }

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setPageName(String page) {
            return setPage(page);
        }

        public Builder pageClass(String page) {
            return setPage(page);
        }

        public Builder appendEventParam(String... params) {
            eventParams.addAll(Arrays.asList(params));
            return this;
        }

        public Builder setEventParams(String... params) {
            eventParams.clear();
            return appendEventParam(params);
        }

        public Builder setEventParam(String... params) {
            return setEventParams(params);
        }

        public Builder eventParam(String... params) {
            return setEventParams(params);
        }

        public Builder appendPageParam(String... params) {
            pageParams.addAll(Arrays.asList(params));
            return this;
        }

        public Builder setPageParams(String... params) {
            pageParams.clear();
            return appendPageParam(params);
        }

        public Builder pageParam(String... params) {
            return setPageParams(params);
        }

        public MtaReporter build() {
            return new MtaReporter(this);
        }
    }
}
