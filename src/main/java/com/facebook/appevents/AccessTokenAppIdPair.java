/*
 * Pairs an access token string with an application id so the pair can serve as a map key with
 * value equality. Empty token strings become null at construction, so an empty token and a missing
 * one compare and hash the same. When serialized, writeReplace swaps the instance for
 * SerializationProxyV1, and the proxy's readResolve rebuilds the pair through the same
 * two-argument constructor, so deserialized pairs are normalized the same way.
 */
package com.facebook.appevents;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;

import java.io.Serializable;

class AccessTokenAppIdPair implements Serializable {
    private final String accessTokenString;
    private final String applicationId;

    public AccessTokenAppIdPair(AccessToken token) {
        // A null token throws NullPointerException on getToken(); the app id is read from
        // FacebookSdk rather than from the token.
        this(token.getToken(), FacebookSdk.getApplicationId());
    }

    public AccessTokenAppIdPair(String tokenString, String appId) {
        // Example: ("", "123") and (null, "123") both store null, so they are equal and land in
        // the same hash bucket.
        this.accessTokenString = Utility.isNullOrEmpty(tokenString) ? null : tokenString;
        this.applicationId = appId;
    }

    private Object writeReplace() {
        return new SerializationProxyV1(accessTokenString, applicationId);
    }

    public String getAccessTokenString() {
        return accessTokenString;
    }

    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccessTokenAppIdPair)) {
            return false;
        }
        AccessTokenAppIdPair other = (AccessTokenAppIdPair) o;
        // Compares field by field with null-aware equality, so two pairs with null tokens and the
        // same app id are equal.
        return Utility.areObjectsEqual(other.accessTokenString, accessTokenString) && Utility.areObjectsEqual(other.applicationId, applicationId);
    }

    @Override
    public int hashCode() {
        // XOR of both hashes, with a null field counting as 0; equal fields give equal hashes,
        // which keeps it consistent with equals.
        return (accessTokenString == null ? 0 : accessTokenString.hashCode()) ^ (applicationId == null ? 0 : applicationId.hashCode());
    }

    static class SerializationProxyV1 implements Serializable {
        private final String accessTokenString;
        private final String appId;

        private SerializationProxyV1(String tokenString, String appId) {
            this.accessTokenString = tokenString;
            this.appId = appId;
        }

        /**
         * Goes through the public constructor so the empty-to-null rule holds after
         * deserialization too.
         */
        private Object readResolve() {
            return new AccessTokenAppIdPair(accessTokenString, appId);
        }
    }
}
