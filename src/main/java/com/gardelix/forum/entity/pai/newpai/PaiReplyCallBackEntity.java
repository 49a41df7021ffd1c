package com.gardelix.forum.entity.pai.newpai;

import java.io.Serializable;

/**
 * The server's answer to a posted reply.
 */
public class PaiReplyCallBackEntity implements Serializable {
    /**
     * Stays null unless set. The reply itself sits one level deeper, in reply.data.
     */
    private PaiReplyResultEntity reply;

    public PaiReplyResultEntity getReply() { return reply; }
    public void setReply(PaiReplyResultEntity reply) { this.reply = reply; }
}
