// Stand-in for Google Play services' com.google.android.gms.common.api.ApiException.
package com.google.android.gms.common.api;

/**
 * Its constructor is package-private and takes a code and a message, unlike Play services, whose
 * public constructor takes a Status.
 */
public class ApiException extends Exception {
    private final int statusCode;

    ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
