/*
 * Member operations share one MemberHttpInterface, created on the first call with the handler and
 * mode given at construction and reused after. Three sync entry points each take a version string,
 * for the plain, changed and store member lists; syncRecord sends a single member update and
 * syncByCode a delete keyed by store id with start and end values.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.sync.MemberHttpInterface;

public class MemberSyncHelper {

    public Context context;

    public MemberHttpInterface task = null;

    private Handler handler = null;

    private int mode = 0;

    public MemberSyncHelper(Context c) {
        this.context = c;
    }

    public MemberSyncHelper(Context c, Handler h, int m) {
        this.context = c;
        this.handler = h;
        this.mode = m;
    }

    public void syncByCode(int storeId, int start, int end) {
        if (task == null) {
            task = new MemberHttpInterface(context, handler, mode);
        }
        // the first two arguments are passed in swapped order
        task.deleteStoreMember(start, storeId, end);
    }

    /**
     * The type value goes to updateStoreMember unchanged.
     */
    public void syncRecord(StoreMember member, int type) {
        if (task == null) {
            task = new MemberHttpInterface(context, handler, mode);
        }
        task.updateStoreMember(member, type);
    }

    public void syncMemberVersion(String v) {
        if (task == null) {
            task = new MemberHttpInterface(context, handler, mode);
        }
        task.syncMember(v);
    }

    public void syncCMemberVersion(String v) {
        if (task == null) {
            task = new MemberHttpInterface(context, handler, mode);
        }
        task.syncChangeMember(v);
    }

    public void syncSMemberVersion(String v) {
        if (task == null) {
            task = new MemberHttpInterface(context, handler, mode);
        }
        task.syncStoreMember(v);
    }
}
