/*
 * Works on a mutable ARGB copy of ImageActivity.selectedBitmap, drawing into it through a canvas
 * whose paint clears pixels. Each touch point is mapped through the inverse of the ImageView's
 * image matrix into bitmap pixels. A round-capped line is then cleared from the previous point to
 * it; ACTION_DOWN first resets the previous point, so separate strokes never join. Only the Done
 * button writes the copy back into the static field.
 */
package com.belvavik.girlsaree.photosuiteditor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belvavik.girlsaree.photosuiteditor.R;

/**
 * Erases parts of ImageActivity's photo: a finger moving over it clears the pixels under it to
 * transparent. Done hands the erased photo back through ImageActivity.selectedBitmap; Back
 * returns without a result and leaves the photo as it was.
 */
public class GPS_EraseActivity extends Activity {
    /**
     * Brush width on screen, in dp.
     */
    private static final float BRUSH_DP = 24f;

    public ImageView eraseImage;
    public Bitmap erasedBitmap;
    private Canvas canvas;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Previous touch point, in bitmap pixels; on a DOWN event the line has zero length, and the
     * round cap clears a dot there.
     */
    private final float[] lastPoint = new float[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erase_image);
        // A copy, so that leaving with Back keeps the photo untouched.
        erasedBitmap = ImageActivity.selectedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The cropper hands on an opaque JPEG: without alpha, cleared pixels would draw black.
        erasedBitmap.setHasAlpha(true);
        canvas = new Canvas(erasedBitmap);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);

        eraseImage = findViewById(R.id.erase_image);
        eraseImage.setImageBitmap(erasedBitmap);
        eraseImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch points are mapped from the view into the bitmap's pixels.
                Matrix toBitmap = new Matrix();
                // The image matrix holds the fit scale and offset, so its inverse takes view
                // coordinates to bitmap coordinates; with no offset, a 400 px bitmap shown 800 px
                // wide maps view x 200 to bitmap x 100.
                eraseImage.getImageMatrix().invert(toBitmap);
                float[] point = {event.getX(), event.getY()};
                toBitmap.mapPoints(point);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastPoint[0] = point[0];
                    lastPoint[1] = point[1];
                }
                // Width is set on every event through mapRadius, so the brush stays BRUSH_DP wide
                // on screen at any zoom; at density 2 and the scale above, 48 view pixels become
                // 24 bitmap pixels.
                eraser.setStrokeWidth(toBitmap.mapRadius(BRUSH_DP * getResources().getDisplayMetrics().density));
                canvas.drawLine(lastPoint[0], lastPoint[1], point[0], point[1], eraser);
                lastPoint[0] = point[0];
                lastPoint[1] = point[1];
                eraseImage.invalidate();
                return true;
            }
        });

        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageActivity.selectedBitmap = erasedBitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
