package com.draralor.model.request;

import com.draralor.model.bean.AreaBean;

/**
 * Asks for one page of popular users of a country.
 */
public class GetYuanfenRequest {
    private int countryId;
    private AreaBean area;
    private int pageNum;
    private int pageSize;

    public GetYuanfenRequest(int countryId, AreaBean area, int pageNum, int pageSize) {
        this.countryId = countryId;
        this.area = area;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
