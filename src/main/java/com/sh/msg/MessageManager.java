/*
 * Connects game-side requests to native replies: initMsgs registers a handler for ReqGetExtraParam
 * on the activity's engine, and that handler answers on ResExtraParam with SDKUtil.extra_param.
 */
package com.sh.msg;

import com.alvobex.game.hycqks.MainActivity;
import com.alvobex.game.hycqks.SDKUtil;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * 游戏消息
 */
public class MessageManager {
    public static final MessageManager ins = new MessageManager();

    /**
     * Registers the game's messages on the activity's engine; call after nativeAndroid.initialize.
     */
    public void initMsgs(final MainActivity activity) {
        //登录的额外校验参数
        activity.nativeAndroid.setExternalInterface("ReqGetExtraParam", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The incoming message text is ignored, and extra_param is read when the game
                // asks, not when the handler is registered, so the reply carries the field's value
                // at that moment.
                activity.nativeAndroid.callExternalInterface("ResExtraParam", SDKUtil.extra_param);
            }
        });
    }
}
