/*
 * Phrase operations share one PhraseHttp, built on the first call from the context, handler and
 * mode given at construction and reused by later calls. Each method forwards an id or a PhraseBean
 * to one PhraseHttp request; the one-argument constructor leaves the handler null and the mode 0.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxbiz.bean.PhraseBean;
import com.obnovia.lib.xxbiz.sync.PhraseHttp;

public class ShopSyncHelper {

    public Context context;

    /**
     * Null until the first call; every later call reuses this instance.
     */
    public PhraseHttp task = null;

    private Handler handler = null;

    private int mode = 0;

    public ShopSyncHelper(Context c) {
        this.context = c;
    }

    public ShopSyncHelper(Context c, Handler h, int m) {
        this.context = c;
        this.handler = h;
        this.mode = m;
    }

    public void syncById(int phraseId) {
        if (task == null) {
            task = new PhraseHttp(context, handler, mode);
        }
        task.syncPhrase(phraseId);
    }

    public void syncRecord(PhraseBean phrase) {
        if (task == null) {
            task = new PhraseHttp(context, handler, mode);
        }
        task.addPhrase(phrase);
    }

    public void removeById(int phraseId) {
        if (task == null) {
            task = new PhraseHttp(context, handler, mode);
        }
        task.deletePhrase(phraseId);
    }

    public void removeRecord(PhraseBean phrase) {
        if (task == null) {
            task = new PhraseHttp(context, handler, mode);
        }
        task.updatePhrase(phrase);
    }
}
