/*
 * Holds an asset picture path with its width and height, read from a nested JSON object.
 */
package biz.renleria.puzzle;

import org.json.JSONObject;

/**
 * A picture in assets and its size.
 */
final class PictureSpec {
    final String path;

    final int width;

    final int height;

    PictureSpec(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    /**
     * Read obj[key] = {"path": ..., "w": ..., "h": ...}.
     * 
     * @return the spec, or {@code null} when obj has no such key.
     */
    static PictureSpec fromJson(JSONObject obj, String key) {
        JSONObject spec = obj.optJSONObject(key);
        // Missing inner fields take the optString and optInt defaults, so a returned spec may hold
        // zero sizes.
        return (spec != null) ? new PictureSpec(spec.optString("path"), spec.optInt("w"),
                spec.optInt("h")) : null;
    }
}
