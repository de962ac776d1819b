/*
 * Callbacks that TrialDialog fires from its left and right buttons.
 */
package tyu.firstshader.whatif;

public interface OnTrialDialogClickListener {
    void onLeftClickTrial();

    void onRightClickTrial();
}
