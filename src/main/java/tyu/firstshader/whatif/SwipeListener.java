package tyu.firstshader.whatif;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into one of the four swipes, along whichever of the horizontal and vertical
 * distances is larger.
 */
public class SwipeListener extends GestureDetector.SimpleOnGestureListener {

    private final Swiper swiper;
    private final GestureDetector gestureDetector;

    public SwipeListener(Context context, Swiper swiper) {
        this.swiper = swiper;
        gestureDetector = new GestureDetector(context, this);
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Keeping the down event makes the touched view receive the rest of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) {
                swiper.onSwipeRight();
            } else {
                swiper.onSwipeLeft();
            }
        } else if (dy > 0) {
            swiper.onSwipeDown();
        } else {
            swiper.onSwipeUp();
        }
        return true;
    }
}
