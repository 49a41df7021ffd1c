package common.base.util;

import android.content.Context;

import com.gardelix.forum.MyApplication;

/**
 * Gives code without a Context of its own the application's.
 */
public class AppContextHolder {

    public static Context getContext() {
        return MyApplication.mContext;
    }
}
