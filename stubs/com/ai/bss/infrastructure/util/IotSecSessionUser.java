/*
 * Stand-in for the maker's signed-in user: never made here, since nobody is signed in (see IotSessionManager).
 */
package com.ai.bss.infrastructure.util;

public class IotSecSessionUser {

    private String userId;
    private String orgId;
    private Boolean isAdmin;

    public String getUserId() {
        return userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }
}
