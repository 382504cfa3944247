package com.draralor.model.response;

import java.util.List;

/**
 * The question-and-answer messages of a chat.
 */
public class GetMsgQAResponse extends BaseResponse {
    private List<QA> listQA;

    public List<QA> getListQA() {
        return listQA;
    }

    /** One question the user can send. */
    public static class QA {
        private String question;

        public String getQuestion() {
            return question;
        }
    }
}
