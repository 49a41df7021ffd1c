package com.gardelix.forum.entity.forum;

/** A custom reply endpoint's answer: the parameter handed back to the web page's callback. */
public class CustomReplyEntity {
    /**
     * Typed as Object, so any value passes back to the callback as received.
     */
    private Object callbackParam;

    public Object getCallbackParam() { return callbackParam; }
    public void setCallbackParam(Object callbackParam) { this.callbackParam = callbackParam; }
}
