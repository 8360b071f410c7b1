// Stand-in for the Facebook SDK's small utilities.
package com.facebook.internal;

public final class o {

    private o() {
    }

    public static boolean a(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
