/*
 * Stand-in for the Facebook SDK 3 session state given to Session.StatusCallback.
 */
package com.facebook;

public enum SessionState {

    OPENED, CLOSED;

    public boolean isOpened() {
        return this == OPENED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
