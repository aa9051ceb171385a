package com.mchsdk.open;

/**
 * Stand-in for the channel SDK (com.mchsdk.open): only what the app calls.
 */
public class AuthenticationResult {
    public int AgeStatus;
    public String UserBirthday;

    public AuthenticationResult(int AgeStatus, String UserBirthday) {
        this.AgeStatus = AgeStatus;
        this.UserBirthday = UserBirthday;
    }
}
