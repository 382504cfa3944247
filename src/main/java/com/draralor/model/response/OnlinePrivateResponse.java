/*
 * Holds one page of private videos as OnlinePrivateBean entries; the class itself has no page
 * number or total count.
 */
package com.draralor.model.response;

import com.draralor.model.bean.OnlinePrivateBean;
import java.util.List;

/**
 * One page of private videos.
 */
public class OnlinePrivateResponse extends BaseResponse {
    private List<OnlinePrivateBean> privateVideoViewList;

    public List<OnlinePrivateBean> getPrivateVideoViewList() {
        return privateVideoViewList;
    }
}
