/*
 * Callbacks that VictoryDialog fires from its new-game and cancel buttons.
 */
package tyu.firstshader.whatif;

public interface OnVictoryDialogClickListener {
    void onLeftClick();

    void onRightClick();
}
