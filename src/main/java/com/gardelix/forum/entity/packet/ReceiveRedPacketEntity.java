package com.gardelix.forum.entity.packet;

import android.text.TextUtils;

/**
 * The answer to opening a red packet.
 */
public class ReceiveRedPacketEntity {

    /** status 1 received now, 2 already taken, 3/4 failed (msg says why); amt the amount, read_amt the part read so far. */
    public static class DataBean {
        public int status;
        public String msg;
        /**
         * Both amounts are strings, so parse them before doing any arithmetic.
         */
        public String amt;
        public String read_amt;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getAmt() {
            return amt;
        }

        public String getRead_amt() {
            return read_amt;
        }

        /**
         * True for both null and an empty string, so callers need no separate null check.
         */
        public boolean isReadAmtEmpty() {
            return TextUtils.isEmpty(read_amt);
        }
    }
}
