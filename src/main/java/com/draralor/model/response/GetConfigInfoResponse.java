/*
 * Groups the app configuration into separate beans for push, other, male payment, payment URL and
 * say-hello settings, plus a list of strings. Each part is exposed through a getter only. Nothing
 * is assigned in this class, so each field stays null until filled from outside.
 */
package com.draralor.model.response;

import com.draralor.model.bean.OtherBean;
import com.draralor.model.bean.PayMaleBean;
import com.draralor.model.bean.PayUrlBean;
import com.draralor.model.bean.PushCfgBean;
import com.draralor.model.bean.SayHelloCfgBean;
import java.util.List;

/**
 * The app configuration: push, payment, say-hello and other settings.
 */
public class GetConfigInfoResponse extends BaseResponse {
    private PushCfgBean pushCfg;
    private OtherBean otherCfg;
    private PayMaleBean payMaleCfg;
    private PayUrlBean payUrlCfg;
    private SayHelloCfgBean sayHelloCfg;
    /**
     * The entries are plain strings, and this class neither orders nor checks them.
     */
    private List<String> payShuffList;

    public PushCfgBean getPushCfg() {
        return pushCfg;
    }

    public OtherBean getOtherCfg() {
        return otherCfg;
    }

    public PayMaleBean getPayMaleCfg() {
        return payMaleCfg;
    }

    public PayUrlBean getPayUrlCfg() {
        return payUrlCfg;
    }

    public SayHelloCfgBean getSayHelloCfg() {
        return sayHelloCfg;
    }

    public List<String> getPayShuffList() {
        return payShuffList;
    }
}
