package com.draralor.model.response;

/**
 * Answer to a report.
 */
public class ReportResponse extends BaseResponse {
}
