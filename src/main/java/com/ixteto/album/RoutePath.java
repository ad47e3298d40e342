/*
 * Route path strings for two creation screens; the private constructor blocks instantiation.
 */
package com.ixteto.album;

public class RoutePath {

    public static final String ROUTE_CREATION_PREVIEW = "/creation/creationPreviewActivity";
    public static final String ROUTE_CREATION_MAIN = "/creation/creationMainActivity";

    private RoutePath() {
    }
}
