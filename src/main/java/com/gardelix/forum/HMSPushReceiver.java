/*
 * Receives HMS push callbacks. Each incoming message may first trigger a heartbeat start of an
 * external channel service, and is then handed to an Agoo factory that is created on the first
 * message. Each new token is stored in a static application field and reported to both the Agoo
 * notification manager and the chat client. Both callbacks catch every Throwable, so push errors
 * never propagate out of the receiver.
 */
package com.gardelix.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.taobao.accs.utl.ALog;

import g.q.a.a0.AppUtils;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.NotifManager;
import org.android.agoo.huawei.HuaWeiRegister;

public class HMSPushReceiver extends PushReceiver {
    public static final String TAG = HMSPushReceiver.class.getSimpleName();
    public static final String HW_TOKEN_TYPE = "HW_TOKEN";
    /**
     * Null until the first message, then reused for later messages handled by the same receiver
     * instance.
     */
    public AgooFactory agooFactory;

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The heartbeat is sent only when the HMS channel has registered, and it runs before
            // the message is logged or dispatched.
            if (HuaWeiRegister.isChannelRegister) {
                Intent intent = new Intent();
                intent.setAction("org.agoo.android.intent.action.PING_V4");//发送心跳
                intent.setClassName("com.taobao.taobao", "com.taobao.accs.ChannelService");
                intent.putExtra("source", "huawei-bundle");
                context.startService(intent);
            }

            // The payload is decoded as UTF-8 only for logging; the factory gets the raw bytes,
            // not this string.
            ALog.i("HuaweiPushReceiver", "onPushMsg", "content", new String(msg, "UTF-8"));
            if (agooFactory == null) {
                agooFactory = new AgooFactory();
                agooFactory.init(context, null, null);
            }
            agooFactory.msgRecevie(msg, "huawei", null);
        } catch (Throwable e) {
            ALog.e("HuaweiPushReceiver", "onPushMsg", e);
        }
        // Returns true even when dispatch threw, because the catch swallows the error.
        return true;
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        try {
            // Null or empty tokens are ignored, which leaves the stored token and both servers
            // unchanged.
            if (!TextUtils.isEmpty(token)) {
                // The token is stored before any reporting, so it stays set even if a later report
                // call throws.
                MyApplication.huaweiToken = token;
                ALog.i("HuaweiPushReceiver", "onToken", "token", token);
                NotifManager accsPushManager = new NotifManager();
                accsPushManager.init(context.getApplicationContext());
                accsPushManager.reportThirdPushToken(token, HW_TOKEN_TYPE);
                EMLog.d("HWHMSPush", "register huawei hms push token success token:" + token);
                // 调用SDK的方法将TOKEN上传至环信服务器。
                EMClient.getInstance().sendHMSPushTokenToServer(AppUtils.getString(R.string.huawei_app_id), token);
            }
        } catch (Throwable e) {
            ALog.e("HuaweiPushReceiver", "onToken", e);
            EMLog.e("HWHMSPush", "register huawei hms push token fail!");
        }
    }
}
