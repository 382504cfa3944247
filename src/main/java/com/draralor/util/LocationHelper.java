package com.draralor.util;

import com.draralor.HugApplication;
import com.draralor.model.bean.AreaBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.response.ComplaintQuResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the user is and where they look for people: the signed-in user's own area, the area
 * picked for searching, and the option lists of the area and report pickers by type.
 */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();
    private final Map<Integer, List<ComplaintQuResponse>> complaintLists = new HashMap<>();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /** The area people are searched in: the one picked, else the user's own. */
    public AreaBean getSearchArea() {
        AreaBean area = HugApplication.getInstance().getCurrentArea();
        return area != null ? area : getLocalArea();
    }

    /** The signed-in user's own area, or null before sign-in. */
    public AreaBean getLocalArea() {
        UserBaseBean user = HugApplication.getInstance().getCurrentUser();
        return user == null ? null : user.getArea();
    }

    /** The options of one picker type, in a fixed order (empty until loaded). */
    public List<ComplaintQuResponse> getComplaintList(int type) {
        List<ComplaintQuResponse> list = complaintLists.get(type);
        if (list == null) {
            list = new ArrayList<>();
            complaintLists.put(type, list);
        }
        return list;
    }
}
