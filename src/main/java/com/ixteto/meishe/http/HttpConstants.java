/*
 * Holds the scheme, host and API path strings as separate constants. No full URL is put together
 * here, so a scheme, a host and a path have to be joined elsewhere.
 */
package com.ixteto.meishe.http;

public class HttpConstants {

    public static final String HOST_HTTPS = "https";
    public static final String HOST_HTTP = "http";
    public static final String HOST = "creative.meishesdk.com/api";
    public static final String HOST_DEBUG = "203.0.113.7:7780";

    public static final String GET_RESOURCE_TYPE_CATEGORY_API = "materialcenter/appSdkApi/listTypeAndCategory";
    public static final String GET_SPANNER_LIST_API = "app/index.php";

    public static final String GET_RESOURCE_LIST_API = "materialcenter/appSdkApi/material/listAll";

}
