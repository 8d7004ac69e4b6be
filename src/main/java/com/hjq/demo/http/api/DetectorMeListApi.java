/*
 * Request for the user's own detector. The response nests one myDecetorBean under Data, holding a
 * name and an expiry time.
 */
package com.hjq.demo.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 我的灵石探测器
 */
public final class DetectorMeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "detector/me";
    }

    public static final class Data {

        private myDecetorBean myDecetor;

        /**
         * Null until filled from a response; check it before reading name or expireTime.
         */
        public myDecetorBean getMyDecetor() {
            return myDecetor;
        }
    }

    public static final class myDecetorBean {

        private String name;
        /**
         * expireTime stays a String; nothing here parses it as a date.
         */
        private String expireTime;

        public String getName() {
            return name;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }
}
