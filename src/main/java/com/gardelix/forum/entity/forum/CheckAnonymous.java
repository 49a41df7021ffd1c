package com.gardelix.forum.entity.forum;

/** Whether a forum lets replies be anonymous (1) or not (0). */
public class CheckAnonymous {
    /**
     * This defaults to 0, no anonymous replies, when never set.
     */
    public int anonymous;
}
