package com.draralor.model.response;

/**
 * One complaint choice with its report type.
 */
public class ComplaintQuResponse {
    private int reportType;

    public int getReportType() {
        return reportType;
    }
}
