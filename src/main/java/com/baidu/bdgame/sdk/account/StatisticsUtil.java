/*
 * Sends a statistics record without waiting: with a null callback RequestQueue drops the answer,
 * and failures go only to its log.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Sends statistics records to the server; nobody waits for the answer.
 */
public class StatisticsUtil {

    private StatisticsUtil() {
    }

    public static void record(Context context, SessionRecord record) {
        Request<Void> request = new Request<Void>(context, "statistics", Void.class);
        request.put("record", record.toJson(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)));
        // Returns before the post is made.
        RequestQueue.getInstance().add(request, null);
    }
}
