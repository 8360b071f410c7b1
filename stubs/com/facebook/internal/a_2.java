// Stand-in for the Facebook SDK's attribution identifiers of the device; no advertising id can be had here.
package com.facebook.internal;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static a_2 a(Context context) {
        return new a_2();
    }
}
