/*
 * Holds a page of notices together with its own isSuccess int, which sits beside the isSucceed
 * field inherited from BaseResponse.
 */
package com.draralor.model.response;

import java.util.List;

/**
 * One page of my notices.
 */
public class MeInformResponse extends BaseResponse {
    /**
     * This field is separate from the inherited isSucceed; both can be read, and nothing here ties
     * their values together.
     */
    private int isSuccess;
    private List<NoticeViews> noticeViews;

    public int getIsSuccess() {
        return isSuccess;
    }

    public List<NoticeViews> getNoticeViews() {
        return noticeViews;
    }

    /** One notice. */
    public static class NoticeViews {
        private String id;
        private String content;
        /**
         * The time is a long, and this class does not fix its unit.
         */
        private long time;
        /**
         * The read state is an int flag, not a boolean.
         */
        private int isRead;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
