/*
 * Wraps a bitmap in an ImageView that fills a frame sized to the bitmap, scaled down to fit the
 * given bounds and centred in its parent. Touches go straight to a private MultiTouchListener with
 * this view as its target, so moves change this view's translation, scale and rotation.
 * ACTION_DOWN first calls performClick and then sets a stroke-only frame as the foreground.
 */
package app.photoeditor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.photo.editor.core.touch.MultiTouchListener;

/**
 * A sticker on the editing frame: its bitmap, fitted into the screen size it is given. A touch
 * selects it, which shows a frame around it, and drags, pinches and turns it; deselect() hides the
 * frame again.
 */
public class StickerView extends FrameLayout {
    private final GradientDrawable frame = new GradientDrawable();
    private final MultiTouchListener touchListener = new MultiTouchListener();

    public StickerView(Context context, Bitmap bitmap, int screenWidth, int screenHeight) {
        super(context);
        // The fit only shrinks: a 2000x1000 bitmap in a 1080x1920 screen gives min(1, 0.54, 1.92)
        // = 0.54 and a 1080x540 layout, while a smaller bitmap keeps its own size.
        float fit = Math.min(1f, Math.min(screenWidth / (float) bitmap.getWidth(), screenHeight / (float) bitmap.getHeight()));
        setLayoutParams(new FrameLayout.LayoutParams(Math.round(bitmap.getWidth() * fit), Math.round(bitmap.getHeight() * fit), Gravity.CENTER));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only a stroke of 2 dp, rounded to whole pixels, is set on the frame.
        frame.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), Color.rgb(255, 193, 7));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The click listener of the screen deselects every sticker; this one is then selected.
            performClick();
            setForeground(frame);
        }
        return touchListener.onTouch(this, event);
    }

    public void deselect() {
        setForeground(null);
    }
}
