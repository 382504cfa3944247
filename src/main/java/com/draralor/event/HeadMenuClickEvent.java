package com.draralor.event;

import com.draralor.model.db.DBHeadMenu;

/**
 * Posted when a header-menu notice is tapped; carries the notice.
 */
public class HeadMenuClickEvent {
    public final DBHeadMenu headMenu;

    public HeadMenuClickEvent(DBHeadMenu headMenu) {
        this.headMenu = headMenu;
    }
}
