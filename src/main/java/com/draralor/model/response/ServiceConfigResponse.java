/*
 * Pairs the list of services on sale with two ints, isVip and usableCount, each read through a
 * getter.
 */
package com.draralor.model.response;

import com.draralor.model.bean.ServiceConfigBean;
import java.util.List;

/**
 * Services on sale, my diamonds and my VIP state.
 */
public class ServiceConfigResponse extends BaseResponse {
    private List<ServiceConfigBean> configViews;
    /**
     * The VIP state is an int, not a boolean.
     */
    private int isVip;
    private int usableCount;

    public List<ServiceConfigBean> getConfigViews() {
        return configViews;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getUsableCount() {
        return usableCount;
    }
}
