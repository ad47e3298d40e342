package com.ixteto.community;

/**
 * The community account after a login: its user code, e-mail and session token.
 */
public class IxtetoCommunityInfo {
    public String userCode;
    public String email;
    public String token;
}
