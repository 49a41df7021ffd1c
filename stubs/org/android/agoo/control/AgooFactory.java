package org.android.agoo.control;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Agoo/ACCS push agent (not served): keeps each message it is handed with its channel.
 */
public class AgooFactory {
    public static final List<String[]> received = new ArrayList<>();
    public Context context;

    public void init(Context context, Object notifManager, Object messageService) {
        this.context = context;
    }

    public void msgRecevie(byte[] msg, String source, Object extra) {
        received.add(new String[]{source, new String(msg)});
    }
}
