/*
 * Callback with one method, howCancel, for a dialog's cancel action.
 */
package tyu.firstshader.whatif;

public interface OnVictoryDialogClickListenerb {
    void howCancel();
}
