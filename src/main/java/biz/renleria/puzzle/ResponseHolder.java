package biz.renleria.puzzle;

/**
 * Adds no members to HttpResponseBuilder.
 */
public class ResponseHolder extends HttpResponseBuilder {
}
