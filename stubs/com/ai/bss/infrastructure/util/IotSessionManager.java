/*
 * Stand-in for the maker's sign-in session: sign-in is not part of this service, so nobody is signed in
 * and every session has no user.
 */
package com.ai.bss.infrastructure.util;

public class IotSessionManager {

    private static final IotSessionManager INSTANCE = new IotSessionManager();

    public static IotSessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return new Session();
    }

    public static class Session {

        public IotSecSessionUser getIotSecSessionUser() {
            return null;
        }
    }
}
