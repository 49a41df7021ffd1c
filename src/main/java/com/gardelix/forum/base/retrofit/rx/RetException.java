/*
 * Carries a BaseEntity with a non-zero ret through the Rx error channel, so subscribers can read
 * its ret and text.
 */
package com.gardelix.forum.base.retrofit.rx;

import com.gardelix.forum.base.retrofit.BaseEntity;

public class RetException extends Exception{

    public BaseEntity baseEntity;

    public RetException(BaseEntity baseEntity) {
        this.baseEntity = baseEntity;
    }

    public BaseEntity getBaseEntity() {
        return baseEntity;
    }

    public void setBaseEntity(BaseEntity baseEntity) {
        this.baseEntity = baseEntity;
    }
}
