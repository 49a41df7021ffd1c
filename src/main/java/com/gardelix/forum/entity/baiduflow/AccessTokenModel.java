package com.gardelix.forum.entity.baiduflow;

/**
 * The access token of the content service and its expiry (seconds since 1970).
 */
public class AccessTokenModel extends BaseResult<AccessTokenModel.Token> {

    public Token getData() {
        return data;
    }

    public static class Token {
        private String token;
        private long expire;

        public String getToken() {
            return token;
        }

        /**
         * This is in seconds, not milliseconds; compare it with System.currentTimeMillis() / 1000.
         */
        public long getExpire() {
            return expire;
        }
    }
}
