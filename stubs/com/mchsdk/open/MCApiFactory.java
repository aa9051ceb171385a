package com.mchsdk.open;

/**
 * Stand-in for the channel SDK (com.mchsdk.open): hands out its one MCApi.
 */
public class MCApiFactory {
    private static final MCApi api = new MCApi();

    public static MCApi getMCApi() {
        return api;
    }
}
