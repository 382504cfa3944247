package com.draralor.model.response;

import com.draralor.model.bean.AreaBean;

/**
 * Answer to a position check, with the area found.
 */
public class CheckPositionResponse extends BaseResponse {
    private AreaBean area;

    public AreaBean getArea() {
        return area;
    }
}
