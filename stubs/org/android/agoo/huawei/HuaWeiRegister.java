package org.android.agoo.huawei;

/**
 * Stand-in for the Agoo Huawei channel registration (not served): whether the Huawei channel is registered.
 */
public class HuaWeiRegister {
    public static boolean isChannelRegister = true;
}
