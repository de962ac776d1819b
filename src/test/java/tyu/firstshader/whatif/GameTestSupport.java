/*
 * Test helpers that reset stored preferences, launch GameActivity under Robolectric and act on it
 * as a player would. startMode runs freshStart, stores a policy state and calls startGame before
 * pressing a mode button, so a new game starts from clean preferences. The board helpers read and
 * write MatrixView's grid and suits arrays directly. The touch helpers place events at cell
 * centres measured relative to the outermost layout. click and tap idle the main looper
 * afterwards; swipe does not.
 */
package tyu.firstshader.whatif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android does and drives it the way a player does: taps, swipes and dialog
 * buttons.
 */
final class GameTestSupport {

    private GameTestSupport() {}

    /**
     * Fresh preferences for each test (GamePreferences keeps its first instance in a static field),
     * and media info for the music, which Robolectric cannot decode.
     */
    static void freshStart() throws Exception {
        Field prefs = GamePreferences.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // The field is static, so set takes a null target; clearing it lets initialize build a new
        // instance.
        prefs.set(null, null);
        GamePreferences.initialize(RuntimeEnvironment.getApplication());
        // Every data source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static GameActivity startGame() {
        // After setup has run the lifecycle, idling runs the work that those callbacks posted.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    /** Accepted terms, then the main menu's button for the mode. */
    static GameActivity startMode(int modeButton) throws Exception {
        freshStart();
        GamePreferences.savePolicyState(4);
        GameActivity game = startGame();
        // The latest dialog must hold this button, or findViewById returns null and the click
        // throws.
        click(latestDialog(), modeButton);
        return game;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static MatrixView board(Activity game) {
        return (MatrixView) game.findViewById(R.id.main_matrixview);
    }

    /** Sets the grid row by row; each cell is value * 10 + suit, 0 for empty. */
    static void setGrid(Activity game, int... cells) {
        MatrixView board = board(game);
        // cells needs at least 16 entries, filled row by row: index 6 is row 1, column 2, and a
        // value of 23 stores 2 in grid and 3 in suits.
        for (int i = 0; i < 16; i++) {
            board.grid[i / 4][i % 4] = cells[i] / 10;
            board.suits[i / 4][i % 4] = cells[i] % 10;
        }
        board.blackcolor();
    }

    static int value(Activity game, int row, int col) {
        return board(game).grid[row][col];
    }

    static int tiles(Activity game) {
        int count = 0;
        for (int[] row : board(game).grid) {
            for (int value : row) {
                // Any nonzero value counts as a tile, whatever its suit.
                count += value == 0 ? 0 : 1;
            }
        }
        return count;
    }

    /** The number that a score box shows. */
    static int box(Activity game, int id) {
        return ((ScoreBoxView) game.findViewById(id)).getmScore();
    }

    /** A fling over the outer layout that starts on the middle tile (1, 1). */
    static void swipe(Activity game, float dx, float dy) {
        // For swipeLeft, dx is -150, so the move comes at start x - 75 after 10 ms and the lift at
        // start x - 150 after 20 ms; callers idle afterwards.
        float[] start = cellCenter(game, 1, 1);
        long t = SystemClock.uptimeMillis();
        View root = game.findViewById(R.id.main_linearlayout_outermost);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, start[0] + dx / 2, start[1] + dy / 2, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, start[0] + dx, start[1] + dy, 0));
    }

    static void swipeLeft(Activity game) {
        swipe(game, -150, 0);
    }

    static void swipeRight(Activity game) {
        swipe(game, 150, 0);
    }

    static void tap(Activity game, int row, int col) {
        float[] at = cellCenter(game, row, col);
        long t = SystemClock.uptimeMillis();
        View root = game.findViewById(R.id.main_linearlayout_outermost);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Down and up at the same point, 50 ms apart.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle();
    }

    private static float[] cellCenter(Activity game, int row, int col) {
        View root = game.findViewById(R.id.main_linearlayout_outermost);
        View cell = board(game).findViewById(
                game.getResources().getIdentifier("button" + row + col, "id", game.getPackageName()));
        int[] rootAt = new int[2], cellAt = new int[2];
        root.getLocationInWindow(rootAt);
        cell.getLocationInWindow(cellAt);
        // Window positions minus the root's give root coordinates: a 100 by 100 cell at (300, 500)
        // with the root at (0, 100) has its centre at (350, 450).
        return new float[] {cellAt[0] - rootAt[0] + cell.getWidth() / 2f, cellAt[1] - rootAt[1] + cell.getHeight() / 2f};
    }
}
