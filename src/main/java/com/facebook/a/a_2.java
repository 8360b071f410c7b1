package com.facebook.a;

import com.facebook.AccessToken;

import java.io.Serializable;

class a_2 implements Serializable {
    private final String a;
    private final String b;

    public a_2(AccessToken token) {
        this(token.d(), com.facebook.e.l());
    }

    public a_2(String tokenString, String appId) {
        this.a = com.facebook.internal.o.a(tokenString) ? null : tokenString;
        this.b = appId;
    }

    private Object writeReplace() {
        return new a_3(a, b);
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) o;
        return com.facebook.internal.o.a((Object) other.a, (Object) a) && com.facebook.internal.o.a((Object) other.b, (Object) b);
    }

    @Override
    public int hashCode() {
        return (a == null ? 0 : a.hashCode()) ^ (b == null ? 0 : b.hashCode());
    }

    static class a_3 implements Serializable {
        private final String a;
        private final String b;

        private a_3(String tokenString, String appId) {
            this.a = tokenString;
            this.b = appId;
        }

        private Object readResolve() {
            return new a_2(a, b);
        }
    }
}
