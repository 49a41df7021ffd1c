package com.gardelix.forum.entity.packet;

/**
 * A red packet being sent; its target types.
 */
public class SendPacketEntity {

    /** Where a red packet was sent: a one-to-one chat, a group, a pai, a post. */
    public static class RedPacketTargetType {
        /**
         * The values run from 1 to 4. An unset int reads 0, which matches no type.
         */
        public static final int RED_PACKET_TARGET_TYPE_CHAT = 1;
        public static final int RED_PACKET_TARGET_TYPE_GROUP = 2;
        public static final int RED_PACKET_TARGET_TYPE_PAI = 3;
        public static final int RED_PACKET_TARGET_TYPE_POST = 4;
    }
}
