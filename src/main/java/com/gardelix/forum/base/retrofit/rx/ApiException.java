package com.gardelix.forum.base.retrofit.rx;

/**
 * A failed request, with the category code from CustomException.
 */
public class ApiException extends Exception {

    /**
     * The field is public and final, so callers read it directly or through getCode.
     */
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
