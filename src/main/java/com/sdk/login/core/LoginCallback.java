/*
 * Contract through which the login flow hands results and server error text back to the caller.
 */
package com.sdk.login.core;

public interface LoginCallback {
    public void onResult(int code, Object msg);

    public void onError(String errorString);
}
