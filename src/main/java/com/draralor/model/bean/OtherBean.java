package com.draralor.model.bean;

import java.util.List;

/**
 * Miscellaneous settings of the config answer: renew flag, back-to-app flag, diamond posters.
 */
public class OtherBean {
    private int vipRenewFlag;
    private int backAppFlag;
    private List<PosterInfoBean> posterDiamondList;

    public int getVipRenewFlag() { return vipRenewFlag; }
    public int getBackAppFlag() { return backAppFlag; }
    public List<PosterInfoBean> getPosterDiamondList() { return posterDiamondList; }
}
