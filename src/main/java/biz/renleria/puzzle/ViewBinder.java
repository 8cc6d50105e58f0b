/*
 * Applies JSON-configured sizes, colours and backgrounds to views. Every apply method resolves its
 * key through get, converts the value it finds, and sets it on the views. get loads each asset
 * file once per binder and then walks the nested objects. A file that fails to load is cached as
 * null too, so later keys in it resolve to null without rereading the file.
 */
package biz.renleria.puzzle;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The configured look of a screen. A key is a dotted path: its first part names the JSON file in
 * assets, the rest walks nested objects; e.g. "sg.cover.button.w" is sg.json, cover, button, w.
 * Absent keys change nothing.
 */
final class ViewBinder {
    final BaseActivity screen;

    private final Map<String, JSONObject> files = new HashMap<String, JSONObject>();

    ViewBinder(BaseActivity screen) {
        this.screen = screen;
    }

    private Object get(String key) {
        String[] parts = key.split("\\.");
        if (!files.containsKey(parts[0])) {
            files.put(parts[0], screen.loadJson(parts[0]));
        }
        Object node = files.get(parts[0]);
        // The walk stops with null at the first non-object; e.g. in "sg.cover.w", if cover is a
        // string the key resolves to null. A one-part key returns the whole file object.
        for (int i = 1; i < parts.length; ++i) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(parts[i]);
        }
        return node;
    }

    private JSONObject getObject(String key) {
        Object value = get(key);
        // An absent or non-object value gives an empty object, so the style lookups simply find
        // nothing.
        return (value instanceof JSONObject) ? (JSONObject) value : new JSONObject();
    }

    private static Integer getColor(JSONObject style, String name) {
        String color = style.optString(name, null);
        // The colour string must be one that Color.parseColor accepts, such as "#1A1A1A"; an
        // unknown one throws IllegalArgumentException.
        return (color != null) ? Color.parseColor(color) : null;
    }

    final BigDecimal getNumber(String key) {
        Object value = get(key);
        // Going through toString keeps the number's JSON digits. A number written as a JSON string
        // is not a Number here, so it resolves to null.
        return (value instanceof Number) ? new BigDecimal(value.toString()) : null;
    }

    private void applySize(BaseActivity screen, String key, View view, boolean width) {
        BigDecimal dip = getNumber(key);
        if (dip != null) {
            // The view must already have layout params, e.g. from having been added to a parent.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (width) {
                lp.width = screen.dipToPx(dip.floatValue());
            } else {
                lp.height = screen.dipToPx(dip.floatValue());
            }
            view.setLayoutParams(lp);
        }
    }

    final void applyWidth(BaseActivity screen, String key, View view) {
        applySize(screen, key, view, true);
    }

    final void applyHeight(BaseActivity screen, String key, View view) {
        applySize(screen, key, view, false);
    }

    final void applyStyle(String key, View[] views) {
        Integer bg = getColor(getObject(key), "bg");
        if (bg != null) {
            for (View view : views) {
                view.setBackgroundColor(bg);
            }
        }
    }

    final void applyTextStyle(String key, TextView[] textViews) {
        JSONObject style = getObject(key);
        Integer color = getColor(style, "color");
        // optDouble gives NaN for a missing size, and the loop uses that NaN to leave the text
        // size alone.
        double size = style.optDouble("size");
        for (TextView textView : textViews) {
            if (color != null) {
                textView.setTextColor(color);
            }
            if (!Double.isNaN(size)) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
            }
        }
    }

    /**
     * Set the background from a colour, or from the name of a picture in assets.
     */
    final void applyBackground(String key, View view, BaseActivity screen) {
        Object value = get(key);
        if (value instanceof String) {
            try {
                // A string that parses as a colour is used as one; any other string is taken as
                // the name of an asset picture.
                view.setBackgroundColor(Color.parseColor((String) value));
            } catch (IllegalArgumentException e) {
                view.setBackground(new BitmapDrawable(view.getResources(), screen.loadBitmap((String) value)));
            }
        }
    }

    /**
     * Create a thin border of the given colour over a clear middle.
     */
    static Drawable createBorder(int color) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        // The stroke width is 2 raw pixels, not dip.
        border.setStroke(2, color);
        return border;
    }

}
