/*
 * Stores the Context handed to init in the shared instance ins; until init runs, the field is
 * null.
 */
package com.sh.utils;

import android.content.Context;

/**
 * 消息弹窗
 */
public class MessageDialog {
    public static final MessageDialog ins = new MessageDialog();

    private Context context;

    /**
     * Keeps the application context.
     */
    public void init(Context context) {
        this.context = context;
    }
}
