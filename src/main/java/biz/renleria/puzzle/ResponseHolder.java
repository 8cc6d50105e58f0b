package biz.renleria.puzzle;

/**
 * Adds no members to BaseResponse.
 */
public class ResponseHolder extends BaseResponse {
}
