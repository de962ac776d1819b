/*
 * Callbacks for the high dialog's two actions, highto and highcancel.
 */
package tyu.firstshader.whatif;

public interface OnHighDialogClickListener {

    void highto();

    void highcancel();


}
