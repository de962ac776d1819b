/*
 * Callbacks for the landing page's three start modes, high scores, upgrades, settings, about and
 * exit.
 */
package tyu.firstshader.whatif;

public interface OnLandPageDialogClickListener {
    void onGameStartClick();

    void onTimeStartClick();

    void onChallengeStartClick();

    void onHighScoreClick();

    void onUpgradesClick();

    void onSettingsClick();

    void onAboutClick();

    void onExitAllClick();
}
