package com.draralor.model.request;

import com.draralor.model.bean.InstallSourceInfoBean;

/**
 * Reports where the app install came from.
 */
public class InstallSourceAttrRequest {
    private InstallSourceInfoBean sourceInfo;

    public InstallSourceAttrRequest(InstallSourceInfoBean sourceInfo) {
        this.sourceInfo = sourceInfo;
    }
}
