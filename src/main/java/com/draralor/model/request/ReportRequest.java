/*
 * Holds the reported user's id, a numeric report type and a free-text reason, all fixed at
 * construction.
 */
package com.draralor.model.request;

/**
 * Reports a user.
 */
public class ReportRequest {
    private String userId;
    private int reportType;
    private String reportReason;

    public ReportRequest(String userId, int reportType, String reportReason) {
        this.userId = userId;
        this.reportType = reportType;
        this.reportReason = reportReason;
    }
}
