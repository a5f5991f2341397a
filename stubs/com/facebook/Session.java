/*
 * Stand-in for the Facebook SDK 3 session: no sign-in happens here, so no session opens and the
 * status callback is never called.
 */
package com.facebook;

public class Session {

    public interface StatusCallback {

        void call(Session session, SessionState state, Exception exception);
    }
}
