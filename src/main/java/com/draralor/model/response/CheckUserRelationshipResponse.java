package com.draralor.model.response;

/**
 * Answer to a relationship check with a chat partner.
 */
public class CheckUserRelationshipResponse extends BaseResponse {
}
