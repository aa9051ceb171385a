package com.mchsdk.open;

/**
 * Stand-in for the channel SDK (com.mchsdk.open): only what the app calls.
 */
public class GPExitResult {
    public int mResultCode;

    public GPExitResult(int mResultCode) {
        this.mResultCode = mResultCode;
    }
}
