/*
 * Credit requests go through getTask, which builds a new CreditsHttp per call from the static
 * context set by the last constructor. submitCredit packs a CreditRecord and the caller's token
 * into JSON for addCredits; submit forwards a ready JSON string to requestSync.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.xxbiz.bean.CreditRecord;
import com.obnovia.lib.xxbiz.sync.CreditsHttp;

public class ScoreSyncHelper {

    public static Context context;

    public static CreditsHttp task = null;

    public ScoreSyncHelper(Context c) {
        context = c;
    }

    public static CreditsHttp getTask(Handler h, int m) {
        task = new CreditsHttp(context, h, m);
        return task;
    }

    public void submitCredit(CreditRecord score, String token, Handler h, int m) {
        JSONObject json = new JSONObject();
        try {
            json.put("mid", score.memberId);
            json.put("tid", score.typeId);
            json.put("score", score.score);
            json.put("give_reason", score.giveReason);
            // The token goes under the password key; on a JSONException the request is still sent
            // with whatever keys were added.
            json.put("password", token);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        getTask(h, m).addCredits(json.toString());
    }

    public void submit(String json) {
        getTask(null, 0).requestSync(json);
    }
}
