// Stand-in for the Facebook SDK's attribution identifiers of the device; no advertising id can be had here.
package com.facebook.internal;

import android.content.Context;

public final class AttributionIdentifiers {

    private AttributionIdentifiers() {
    }

    /**
     * Returns empty; the SDK reads device identifiers.
     */
    public static AttributionIdentifiers getAttributionIdentifiers(Context context) {
        return new AttributionIdentifiers();
    }
}
