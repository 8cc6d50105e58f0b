/*
 * Builds the cover screen: a black full-screen frame with the cover picture scaled to fit, and a
 * centred vertical panel of two bordered buttons over it. The whole layout is made in code and
 * then set as the activity's content. Button size, margins, style and text style, and the
 * background, are first given hard-coded defaults and then passed to the ViewBinder with
 * "sg.cover.*" keys. The first button's CoverStartListener runs a transition into the first stage,
 * and the second button's CoverExitListener finishes the activity. onHide clears the visible flag.
 */
package biz.renleria.puzzle;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Show a cover screen.
 */
final class CoverScreen extends StageActivityBase {
    boolean visible = true;

    /**
     * Both cover buttons are made here, so they share one default size of 120 x 48 dip.
     */
    private View createButton(ViewBinder vb, String text, View.OnClickListener listener) {
        // Add button:
        TextView button = new TextView(activity);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(dipToPx(120.0F), dipToPx(48.0F));
        BigDecimal dy = vb.getNumber("sg.cover.button.margin.dy");
        // A configured vertical margin is divided by 1.5 before the dip conversion, so a value of
        // 24 gives 16 dip. That equals the 16 dip used when the key is missing.
        blp.topMargin = blp.bottomMargin = dipToPx((dy != null) ? dy.floatValue() / 1.5f : 16.0F);
        button.setLayoutParams(blp);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.BLACK);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        Drawable fill = new ColorDrawable(Color.LTGRAY);
        Drawable border = ViewBinder.createBorder(Color.BLACK);
        // LayerDrawable draws its layers in array order, so the grey fill is painted first and the
        // black border on top of it.
        button.setBackgroundDrawable(new LayerDrawable(new Drawable[] { fill, border }));
        // The ViewBinder calls run after the hard-coded settings, so any view changes they make
        // come last.
        vb.applyWidth(this, "sg.cover.button.w", button);
        vb.applyHeight(this, "sg.cover.button.h", button);
        vb.applyStyle("sg.cover.button", new View[] { button });
        vb.applyTextStyle("sg.cover.button.text", new TextView[] { button });
        return button;
    }

    @Override
    public final void createView() {
        ViewBinder vb = getViewBinder();
        final FrameLayout root = new FrameLayout(activity);
        root.setLayoutParams(ViewLayouts.matchParent());
        // Add picture view:
        final ImageView picture = new ImageView(activity);
        picture.setLayoutParams(ViewLayouts.matchParent());
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // ImageLoader fills the ImageView from a bundled asset, which FIT_CENTER then scales.
        new ImageLoader(picture).load("assets:pic.20140330.939699d3ff534339a996d1954e694084.65152220.77356.jpg");
        root.addView(picture);
        // Add button panel:
        LinearLayout buttonPanel = new LinearLayout(activity);
        buttonPanel.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with centre gravity keeps the button panel its natural size in the middle
        // of the frame, above the picture.
        flp.gravity = Gravity.CENTER;
        buttonPanel.setLayoutParams(flp);
        // Add start button:
        buttonPanel.addView(createButton(vb, "开始游戏", new CoverStartListener(this)));
        // Add exit button:
        buttonPanel.addView(createButton(vb, "退出游戏", new CoverExitListener(this)));

        // FrameLayout draws its children in the order they were added, so the panel is added after
        // the picture to stay on top.
        root.addView(buttonPanel);
        // Set background:
        root.setBackgroundColor(Color.BLACK);
        // This runs after the black default, so black stays only if the ViewBinder does not change
        // it.
        vb.applyBackground("sg.cover.bg", root, this);

        // Finally:
        activity.setContentView(root);
    }

    @Override
    public final void onHide() {
        visible = false;
    }

}
