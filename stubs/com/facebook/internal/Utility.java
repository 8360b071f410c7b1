// Stand-in for the Facebook SDK's small utilities.
package com.facebook.internal;

public final class Utility {

    private Utility() {
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean areObjectsEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
