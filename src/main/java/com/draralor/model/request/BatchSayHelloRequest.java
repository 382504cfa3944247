package com.draralor.model.request;

import java.util.List;

/**
 * Says hello to several users at once.
 */
public class BatchSayHelloRequest {
    private List<String> listUid;

    public List<String> getListUid() {
        return listUid;
    }
}
