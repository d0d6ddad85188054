/*
 * Records a numbered session together with the start time and access token captured at creation.
 * toJson turns it into a JSON object with an ID, a formatted time and the token when one is
 * present. Records order by their monotonic start time, so sorting a list puts the earliest first.
 */
package com.baidu.bdgame.sdk.account;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRecord implements Comparable {

    private int sessionId;
    
    private long startElapsed;
    
    private long startTime;
    
    private String accessToken;

    private SessionRecord () {
    }
    
    public static SessionRecord create (int sessionId) {
        SessionRecord rec = new SessionRecord();
        rec.sessionId = sessionId;
        // Both a boot-relative and a wall-clock time are taken. toJson derives its time from the
        // elapsed value through TimeUtils.
        rec.startElapsed = SystemClock.elapsedRealtime();
        rec.startTime = System.currentTimeMillis();
        // The token is captured once here; later changes in AccountManager do not reach this
        // record.
        rec.accessToken = AccountManager.getInstance().getAccessToken();
        return rec;
    }
    
    public JSONObject toJson(SimpleDateFormat sdf) {
        JSONObject jo = new JSONObject();
        try {
            // The id is stored as a string, so 7 is written as "7".
            jo.put("ID", String.valueOf(sessionId));
            
            long wallClockTime = TimeUtils.elapsedToWallClock(startElapsed);
            Date d = new Date(wallClockTime);
            jo.put("TIME", sdf.format(d));
            
            // A null or empty token leaves the AccessToken key out entirely.
            if (!TextUtils.isEmpty(accessToken)) {
                jo.put("AccessToken", accessToken);
            }
        } catch (JSONException e) {
        }
        
        // A JSONException is swallowed, so the object may hold only the keys put before it.
        return jo;
    }
    
    public int compareStartTime (SessionRecord other) {
        
        // Compares startElapsed only; for example 1000 against 2000 gives -1, and equal values
        // give 0.
        if (startElapsed < other.startElapsed) {
            return -1;
        } else if (startElapsed == other.startElapsed) {
            return 0;
        } else {
            return 1;
        }
    }
    
    @Override
    public int compareTo(Object another) {
        
        // Any argument that is not a SessionRecord throws ClassCastException.
        return compareStartTime((SessionRecord) another);
    }

}
