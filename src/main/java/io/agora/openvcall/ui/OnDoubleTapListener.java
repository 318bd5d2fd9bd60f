/*
 * Passes every touch of the view it is attached to into one GestureDetector and turns the
 * detector's results into two hooks for subclasses. onDoubleTap gets the last touched view and the
 * event. onSingleTapUp fires only after the double-tap wait has passed without a second tap. Both
 * hooks are empty here.
 */
package io.agora.openvcall.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Touch listener that tells a single tap from a double tap. */
public class OnDoubleTapListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private View mView;

    public OnDoubleTapListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN is required; otherwise the detector gets no later events
                // and never reports a tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnDoubleTapListener.this.onDoubleTap(mView, e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                OnDoubleTapListener.this.onSingleTapUp();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Kept so the double-tap hook can name the view; when one listener serves several views,
        // it names the one touched last.
        mView = v;
        return gestureDetector.onTouchEvent(event);
    }

    public void onDoubleTap(View view, MotionEvent e) {
    }

    public void onSingleTapUp() {
    }
}
