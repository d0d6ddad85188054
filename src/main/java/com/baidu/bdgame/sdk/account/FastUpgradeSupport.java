/*
 * A single capability check: whether the package manager reports the telephony feature.
 */
package com.baidu.bdgame.sdk.account;

import android.content.Context;
import android.content.pm.PackageManager;

public class FastUpgradeSupport {

    private FastUpgradeSupport() {
    }

    /**
     * A one-tap upgrade sends an SMS, so it works only on a device with telephony.
     */
    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
