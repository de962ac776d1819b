/*
 * Callbacks for a game dialog's left and right buttons.
 */
package tyu.firstshader.whatif;

public interface OnGameDialogClickListener {
    void onLeftClick();

    void onRightClick();
}
