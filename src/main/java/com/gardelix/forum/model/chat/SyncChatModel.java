/*
 * Serializable holder for synced offline chat messages. It carries the service account's id,
 * nickname and cover, the user id, a push-extension string, a show type, and a list of payload
 * items whose element type T is chosen by whoever uses the class. The fields are public, so the
 * getters, the setters and direct field access all read and write the same state.
 */
package com.gardelix.forum.model.chat;

import java.io.Serializable;
import java.util.List;

/**
 * 同步离线消息
 */
public class SyncChatModel<T> implements Serializable {

    public int service_id;
    public String service_nick;
    public String service_cover;
    public String uid;
    public String em_apns_ext;
    public int show_type;
    /**
     * For Java serialization to succeed, each element of show_data must itself be Serializable.
     */
    public List<T> show_data;

    public String getEm_apns_ext() {
        return em_apns_ext;
    }

    public void setEm_apns_ext(String em_apns_ext) {
        this.em_apns_ext = em_apns_ext;
    }

    public String getService_cover() {
        return service_cover;
    }

    public void setService_cover(String service_cover) {
        this.service_cover = service_cover;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public String getService_nick() {
        return service_nick;
    }

    public void setService_nick(String service_nick) {
        this.service_nick = service_nick;
    }

    public List<T> getShow_data() {
        return show_data;
    }

    public void setShow_data(List<T> show_data) {
        this.show_data = show_data;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
