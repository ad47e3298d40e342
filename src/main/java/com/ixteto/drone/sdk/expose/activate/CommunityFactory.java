/*
 * Splits a parameter string at its first "&": the URL before it and the body after it.
 */
package com.ixteto.drone.sdk.expose.activate;

public class CommunityFactory {
    public static String buildIxtetoCommunityUrl(String param) {
        return param.substring(0, param.indexOf("&"));
    }


    public static String buildIxtetoCommunityBody(String param) {
        return param.substring(param.indexOf("&") + 1);
    }
}
