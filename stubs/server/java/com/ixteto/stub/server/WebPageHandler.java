/*
 * Part of the server stand-in (see StubServer): the plain web pages the app opens in its web
 * views or the browser (after-sales, teaching documents, app download page, remote ID portal,
 * shop), each a small page naming what it is and what was asked for.
 */
package com.ixteto.stub.server;

public final class WebPageHandler implements StubServer.Handler {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        if (!ex.method.equals("GET")) {
            return false;
        }
        String title;
        if (ex.host.equals("rma.company.example") || ex.host.equals("developer.company.example") || ex.host.equals("203.0.113.10")) {
            title = "After-sales service";
        } else if (ex.path.startsWith("/docs/tech/")) {
            title = "Teaching centre: " + ex.param("droneName");
        } else if (ex.host.equals("www.vendor.example")) {
            title = "App download";
        } else if (ex.host.equals("rid.vendor.example")) {
            title = "Remote ID portal: " + ex.param("sn");
        } else if (ex.host.equals("drone-shop.example")) {
            title = "Shop: " + ex.path.substring(ex.path.lastIndexOf('/') + 1);
        } else {
            return false;
        }
        ex.html(title, "Page " + ex.host + ex.path + " of the local server stand-in.");
        return true;
    }
}
