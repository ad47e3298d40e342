package com.ixteto.drone.sdk.expose.module.camera.infc;

/**
 * reported listener relatived
 */
public interface ReportedManager {
    /**
     * add reported listener
     */
    void addReportedListener(ReportedListener listener);

    /**
     * remove reported listener
     */
    void removeReportedListener(ReportedListener listener);
}
