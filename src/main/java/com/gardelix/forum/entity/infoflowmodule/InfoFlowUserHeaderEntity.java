package com.gardelix.forum.entity.infoflowmodule;

import com.gardelix.forum.entity.my.UserTagEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user header module: the user's avatar with badges, name, signature, tags and the link the header opens.
 */
public class InfoFlowUserHeaderEntity implements Serializable {
    public String avatar;
    /**
     * Null when the payload has no badges.
     */
    public List<String> badges;
    public String username;
    public String signature;
    public UserTagEntity tags;
    public String direct;

    public String getAvatar() { return avatar; }
    public List<String> getBadges() { return badges; }
    public String getUsername() { return username; }
    public String getSignature() { return signature; }
    /**
     * signature is the only field with a setter; the others stay public and can still be assigned
     * directly.
     */
    public void setSignature(String signature) { this.signature = signature; }
    public UserTagEntity getTags() { return tags; }
    public String getDirect() { return direct; }
}
