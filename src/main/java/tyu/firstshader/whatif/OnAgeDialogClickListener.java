/*
 * Callback for the age dialog's single submit action.
 */
package tyu.firstshader.whatif;

public interface OnAgeDialogClickListener {
    void onSubmitClick();

}
