package org.android.agoo.control;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Agoo/ACCS notification manager (not served): keeps each third-party push token reported.
 */
public class NotifManager {
    public static final List<String[]> reportedTokens = new ArrayList<>();
    public Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void reportThirdPushToken(String token, String type) {
        reportedTokens.add(new String[]{type, token});
    }
}
