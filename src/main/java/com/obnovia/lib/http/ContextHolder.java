package com.obnovia.lib.http;

import android.content.Context;
import android.os.Handler;

public abstract class ContextHolder {
    protected Context context;
    protected Handler handler;
    protected int flags;

    public ContextHolder(Context context, Handler handler, int flags) {
        this.context = context;
        this.handler = handler;
        this.flags = flags;
    }
}
