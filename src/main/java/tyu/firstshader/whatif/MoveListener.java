package tyu.firstshader.whatif;

/**
 * Callback for a finished move, with the heal and loot it gained, whether the game is over,
 * whether it merged fewer than two pairs, and the board's event flags.
 */
public interface MoveListener {
    void onMove(int[] statechange, boolean gameIsOver, boolean noCombo, int[] events);
}
