/*
 * Holds the result of one third-party login: a union id, an open id, access and refresh tokens, a
 * nickname, an avatar URL and an int platform code. Every field is public and also has a getter.
 * Each setter returns the same instance, so calls can be chained, as in new
 * ThirdAuthInfoEntity().setOpenId(id).setPlatformType(PLATFORM_TYPE_TWO). No value is validated.
 */
package com.gardelix.forum.util.thirdauth;

public class ThirdAuthInfoEntity {

    /**
     * These codes are the named values for platformType, but setPlatformType stores any int it is
     * given.
     */
    public static final int PLATFORM_TYPE_ONE = 1;

    public static final int PLATFORM_TYPE_TWO = 2;
    public static final int PLATFORM_TYPE_THREE = 3;

    public String unionId;// 统一标识符
    public String openId;// openid
    public String accessToken;// 授权凭证
    public String refreshToken;// 刷新授权凭证
    public String nickname;// 用户昵称
    public String avatarUrl;// 头像链接
    /**
     * The annotation declares no members and runs no check, so the field can hold values other
     * than 1, 2 or 3.
     */
    @ThirdAuthPlatformType
    public int platformType;

    public String getUnionId() {
        return unionId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public ThirdAuthInfoEntity setUnionId(String unionId) {
        this.unionId = unionId;
        return this;
    }

    public ThirdAuthInfoEntity setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public ThirdAuthInfoEntity setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public ThirdAuthInfoEntity setPlatformType(int platformType) {
        this.platformType = platformType;
        return this;
    }

    public ThirdAuthInfoEntity setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ThirdAuthInfoEntity setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public ThirdAuthInfoEntity setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public @interface ThirdAuthPlatformType {

    }
}
