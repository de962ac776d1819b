/*
 * Callbacks for the about dialog's two actions, notice1 and privacy1.
 */
package tyu.firstshader.whatif;

public interface OnAboutDialogClickListener {


    void notice1();

    void privacy1();
}
