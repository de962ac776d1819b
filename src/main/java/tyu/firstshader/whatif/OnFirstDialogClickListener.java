/*
 * Callbacks for the first dialog's actions: notice1a, privacy1a and agreement1a.
 */
package tyu.firstshader.whatif;

public interface OnFirstDialogClickListener {
    void notice1a();

    void privacy1a();

    void agreement1a();
}
