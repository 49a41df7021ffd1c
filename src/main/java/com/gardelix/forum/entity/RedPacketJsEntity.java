/*
 * Holds a red packet's name, source, id, scheme, user envelope id and open state. Unlike most
 * classes here it sets defaults: scheme starts as an empty string, user_envelope_id as 0 and
 * isOpen as false.
 */
package com.gardelix.forum.entity;

public class RedPacketJsEntity {
    public String packetName;
    public String source;
    public String scheme = "";
    public int packetId;
    public int user_envelope_id = 0;
    public boolean isOpen = false;

    /**
     * Java lets the field and its getter share the name isOpen; the setter is named setOpen.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getUser_envelope_id() {
        return user_envelope_id;
    }

    public void setUser_envelope_id(int user_envelope_id) {
        this.user_envelope_id = user_envelope_id;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public String getPacketName() {
        return packetName;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
