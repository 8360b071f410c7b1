// Stand-in for the Facebook SDK's settings: the application context and the app id of the manifest.
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;

public final class FacebookSdk {

    private static Context context;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Returns null before sdkInitialize, unlike the Facebook SDK, which throws.
     */
    public static Context getApplicationContext() {
        return context;
    }

    public static String getApplicationId() {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
}
