/*
 * Turns touch events into changes of the view's translation, scale and rotation. With one finger,
 * the view moves by the change in finger position since the last event, kept in last. When a
 * second finger lands, the start distance, angle, scale and rotation are recorded, and later moves
 * set scale and rotation from that snapshot rather than adding per event. Every position is mapped
 * through the view's own matrix, so moving the view under the finger does not feed back into the
 * next delta.
 */
package app.photo.editor.core.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two pinch it to scale and turn it. Works on
 * the view's translation, scale and rotation, so a mirror set with a negative scaleX stays
 * mirrored and the layout position is kept.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Last single-finger position in mapped coordinates; reset on ACTION_DOWN and when a finger of
     * a pair lifts.
     */
    private final float[] last = new float[2];
    private float startDistance;
    private float startAngle;
    private float startScale;
    private float startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                inParent(view, event, 0, last);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                float[] pair = pointerPair(view, event);
                startDistance = distance(pair);
                startAngle = angle(pair);
                // The absolute value of scaleY is the base, because scaleX may be negative for a
                // mirror; the sign of scaleX is put back on every move.
                startScale = Math.abs(view.getScaleY());
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                inParent(view, event, event.getActionIndex() == 0 ? 1 : 0, last);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float[] now = new float[2];
                    inParent(view, event, 0, now);
                    view.setTranslationX(view.getTranslationX() + now[0] - last[0]);
                    view.setTranslationY(view.getTranslationY() + now[1] - last[1]);
                    last[0] = now[0];
                    last[1] = now[1];
                } else if (startDistance > 0) {
                    float[] now = pointerPair(view, event);
                    // Example: fingers 100 px apart at the start and 150 px apart now, with
                    // startScale 1, give a scale of 1.5; if the finger line turns from 0 to 30
                    // degrees, 30 is added to startRotation.
                    float scale = startScale * distance(now) / startDistance;
                    view.setScaleX(Math.signum(view.getScaleX()) * scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(now) - startAngle);
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Where pointer index is, in the parent's coordinates, which the view's own moves don't
     * change.
     */
    private static void inParent(View view, MotionEvent event, int index, float[] out) {
        out[0] = event.getX(index);
        out[1] = event.getY(index);
        // getMatrix applies translation, scale and rotation but not left and top, so differences
        // between mapped points equal movements in the parent.
        view.getMatrix().mapPoints(out);
    }

    private static float[] pointerPair(View view, MotionEvent event) {
        float[] pair = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        view.getMatrix().mapPoints(pair);
        return pair;
    }

    private static float distance(float[] pair) {
        return (float) Math.hypot(pair[2] - pair[0], pair[3] - pair[1]);
    }

    private static float angle(float[] pair) {
        // Angle of the line from finger 0 to finger 1, in degrees between -180 and 180; a jump of
        // 360 at that bound leaves the view turned the same.
        return (float) Math.toDegrees(Math.atan2(pair[3] - pair[1], pair[2] - pair[0]));
    }
}
