package com.gardelix.forum.base.retrofit;

/**
 * 对于没有body的Resp，用NoBodyEntity承接.
 */


public class NoBodyEntity {
}
