package com.draralor.model.request;

import com.draralor.model.bean.MatcherInfoBean;

/**
 * Searches users by the given criteria, one page at a time.
 */
public class SearchUserRequest {
    private MatcherInfoBean matcher;
    private int pageNum;
    private int pageSize;

    public SearchUserRequest(MatcherInfoBean matcher, int pageNum, int pageSize) {
        this.matcher = matcher;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
