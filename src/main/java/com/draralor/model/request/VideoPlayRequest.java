package com.draralor.model.request;

/**
 * Asks for one page of users with videos in a country.
 */
public class VideoPlayRequest {
    private int countryId;
    private int pageNum;
    private int pageSize;

    public VideoPlayRequest(int countryId, int pageNum, int pageSize) {
        this.countryId = countryId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
