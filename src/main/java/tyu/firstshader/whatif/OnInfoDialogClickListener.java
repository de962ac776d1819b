/*
 * Callback for the info dialog's single action, ofuse.
 */
package tyu.firstshader.whatif;

public interface OnInfoDialogClickListener {
    void ofuse();
}
