package com.draralor.model.response;

/**
 * Questions asked at registration.
 */
public class GetRegisterQAResponse extends BaseResponse {
}
