/*
 * Stand-in for Facebook Audience Network (an ad service, not served): a load error and its message.
 */
package com.facebook.ads;

public class AdError {
    private final String message;

    /**
     * Takes only a message; Audience Network's AdError also carries an error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
