package tyu.firstshader.whatif;

/**
 * Callback for a finished move, with the tiles that moved and the tiles that changed.
 */
public interface MoveListener {
    void onMove(int[] moveableTiles, boolean mergedSameValue, boolean moved, int[] updatedTiles);
}
