package base.forum.app.util;

import android.content.Context;

/**
 * Binding a phone number goes through the login screen.
 */
public class BindPhoneHelper {

    public static void jumpToBindPhone(Context context) {
        // Goes to the login screen.
        JumpHelper.jumpToLogin(context);
    }
}
