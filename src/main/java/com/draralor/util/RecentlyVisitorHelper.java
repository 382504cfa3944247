package com.draralor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per signed-in user, the id of the last recent visitor or chat partner shown on the home
 * screen, so the next request asks for the one after it.
 */
public class RecentlyVisitorHelper {
    public final Map<String, String> visitorIdMap = new HashMap<>();

    /** A new tab starts a new round of recent visitors. */
    public void onTabChanged() {
        visitorIdMap.clear();
    }

    /** The server has none after the last one: the next request starts from the first again. */
    public void handleEmptyResult() {
        visitorIdMap.clear();
    }

    public void release() {
        visitorIdMap.clear();
    }
}
