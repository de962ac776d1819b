/*
 * Callbacks that MenuDialog fires from its restart, sound, how-to-play and exit buttons.
 */
package tyu.firstshader.whatif;

public interface OnGameMenuClickListener {
    void onRestartClick();

    void onSettingsClick();

    void onHowToPlay();

    void onExitClick();
}
