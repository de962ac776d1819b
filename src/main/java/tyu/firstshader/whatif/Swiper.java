package tyu.firstshader.whatif;

public interface Swiper {
    void onSwipeUp();
    void onSwipeDown();
    void onSwipeLeft();
    void onSwipeRight();
}
