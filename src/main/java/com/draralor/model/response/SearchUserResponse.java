/*
 * Returns a page of SearchBean results together with a page number and a total count, all as plain
 * getters.
 */
package com.draralor.model.response;

import com.draralor.model.bean.SearchBean;
import java.util.ArrayList;

/**
 * One page of search results.
 */
public class SearchUserResponse extends BaseResponse {
    private ArrayList<SearchBean> listSearch;
    private int pageNum;
    /**
     * Held as an int, apart from the list, so it need not equal the size of listSearch.
     */
    private int totalCount;

    public ArrayList<SearchBean> getListSearch() {
        return listSearch;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
