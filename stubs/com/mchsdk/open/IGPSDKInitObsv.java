package com.mchsdk.open;

/**
 * Stand-in for the channel SDK (com.mchsdk.open): only what the app calls.
 */
public interface IGPSDKInitObsv {
    void onInitFinish(int code);
}
