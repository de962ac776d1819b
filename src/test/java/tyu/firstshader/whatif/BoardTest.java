/*
 * Checks the board through GameActivity in Robolectric: setGrid lays out tiles, the swipe and tap
 * helpers act on them, and the assertions read the grid, the score boxes, Matrix.HP and the
 * dialogs that open. Each test starts its game mode through startMode, which decides whether HP,
 * the countdown or challenge goals apply. shown counts the dialogs of one type that have been
 * opened so far, so a repeated win or loss can be told from a single one.
 */
package tyu.firstshader.whatif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tyu.firstshader.whatif.GameTestSupport.*;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The board's rules as GameActivity plays them: swipes, HP, kings, the three modes and the power
 * cards.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * Counts every dialog of the given type shown so far, including dismissed ones.
     */
    private static int shown(Class<? extends Dialog> type) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += type.isInstance(dialog) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void classicSwipeMovesAndMerges() throws Exception {
        GameActivity game = startMode(R.id.game_start);
        // A new game has two tiles, and exactly two buttons show text.
        assertEquals(2, tiles(game));
        int shownTiles = 0;
        for (int i = 0; i < 16; i++) {
            // Builds each cell id by name, button plus row and column.
            int id = game.getResources().getIdentifier("button" + i / 4 + i % 4, "id", game.getPackageName());
            shownTiles += ((Button) game.findViewById(id)).getText().length() > 0 ? 1 : 0;
        }
        assertEquals(2, shownTiles);

        setGrid(game, 22, 23, 0, 0,
                      0, 0, 0, 40,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeLeft(game);
        assertEquals(4, value(game, 0, 0));
        assertEquals(4, value(game, 1, 0));
        // After the merge and the slide, the swipe adds one tile, which makes three.
        assertEquals(3, tiles(game));
        Button merged = (Button) game.findViewById(R.id.button00);
        assertEquals("4", merged.getText().toString());
        // The merged tile shows in the leaf colour.
        assertEquals(game.getResources().getColor(R.color.leaf), merged.getCurrentTextColor());
        assertEquals(1, box(game, R.id.main_scoreboxview_current));
        // The health box and Matrix.HP must agree after the move.
        assertEquals(179, box(game, R.id.hpValue));
        assertEquals(179, Matrix.HP);
    }

    @Test
    public void slideAndMergeRules() throws Exception {
        GameActivity game = startMode(R.id.game_start);
        MatrixView board = board(game);

        // Each tile merges once a swipe; the merged tile keeps the suit nearer the edge moved to.
        setGrid(game, 20, 21, 20, 21,
                      0, 41, 22, 22,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeRight(game);
        assertEquals(4, value(game, 0, 3));
        assertEquals(4, value(game, 0, 2));
        assertEquals(1, board.suits[0][3]);
        assertEquals(1, board.suits[0][2]);
        assertEquals(4, value(game, 1, 3));
        assertEquals(2, board.suits[1][3]);
        assertEquals(4, value(game, 1, 2));
        // Three merges into 4 add 12 to the score.
        assertEquals(12, board.globalscore);
        assertEquals(1, board.merge[2]);
        assertEquals(1, board.merge[3]);
        assertEquals(0, board.merge[0]);
        assertEquals(0, board.merge[4]);
        assertEquals(View.VISIBLE, game.findViewById(R.id.main_textview_lucky).getVisibility());
        // Each gem merge adds one to activepower, so the three it starts with become five.
        assertEquals(5, game.activepower);

        // A swipe that moves nothing hits the wall: no new tile, but it is a move and costs HP.
        setGrid(game, 20, 40, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeLeft(game);
        // Nothing moves, so no tile is added and the board keeps two.
        assertEquals(2, tiles(game));
        assertEquals(1, board.merge[4]);
        assertEquals(0, board.merge[2]);
        assertEquals(2, box(game, R.id.main_scoreboxview_current));
        // The blocked swipe still costs one HP.
        assertEquals(178, box(game, R.id.hpValue));

        // A heart merge heals by the value it made, after the move's cost.
        setGrid(game, 80, 80, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeLeft(game);
        // Lets the health box reach its value after healing.
        idleFor(2);
        assertEquals(1, board.merge[0]);
        // The move's cost first takes 178 to 177, then the heart merge's 16 is added.
        assertEquals(177 + 16, Matrix.HP);
        assertEquals(177 + 16, box(game, R.id.hpValue));
    }

    @Test
    public void gameOverWithoutMovesOrHp() throws Exception {
        GameActivity game = startMode(R.id.game_start);
        // The full grid has no equal neighbours, so the first swipe finds no move and ends the
        // game.
        setGrid(game, 20, 40, 20, 40,
                      40, 20, 40, 20,
                      20, 40, 20, 40,
                      40, 20, 40, 20);
        swipeLeft(game);
        assertTrue(latestDialog() instanceof GameDialog);
        // Swipes after the end are ignored, so the move count stays 1.
        swipeRight(game);
        assertEquals(1, box(game, R.id.main_scoreboxview_current));

        click(latestDialog(), R.id.game_dialog_button_right);
        // With one HP left, the next move's cost brings it to 0 and ends the game a second time.
        game.currentHealth.setHealth(1);
        setGrid(game, 0, 0, 0, 20,
                      0, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeLeft(game);
        assertEquals(0, Matrix.HP);
        assertTrue(latestDialog() instanceof GameDialog);
        assertEquals(2, shown(GameDialog.class));
    }

    @Test
    public void kingOfEachSuitWinsOnceAndKeepsTheBest() throws Exception {
        GameActivity game = startMode(R.id.game_start);
        int[] kings = {160, 160, 0, 0,
                       161, 161, 0, 0,
                       162, 162, 0, 0,
                       163, 163, 0, 0};
        int[] oneMove = {20, 40, 0, 0,
                         0, 0, 0, 0,
                         0, 0, 0, 0,
                         0, 0, 0, 0};
        // One move first, so the win below comes on the second.
        setGrid(game, oneMove);
        swipeLeft(game);
        setGrid(game, kings);
        swipeLeft(game);
        // A king of every suit on one swipe wins, and the 2 moves become the best score.
        assertTrue(latestDialog() instanceof VictoryDialog);
        assertEquals("1", ((TextView) board(game).kings[3]).getText().toString());
        assertEquals(2, GamePreferences.getBestScore());
        assertEquals(2, box(game, R.id.main_scoreboxview_best));

        swipeRight(game);
        // A later swipe does not open the victory dialog again.
        assertEquals(1, shown(VictoryDialog.class));

        // A slower second win keeps the best and is no new high.
        click(latestDialog(), R.id.newgame);
        setGrid(game, oneMove);
        swipeLeft(game);
        // This win takes three moves, so the best stays 2 and highnow stays 0.
        swipeLeft(game);
        setGrid(game, kings);
        swipeLeft(game);
        assertEquals(2, shown(VictoryDialog.class));
        assertEquals(2, GamePreferences.getBestScore());
        assertEquals(2, box(game, R.id.main_scoreboxview_best));
        assertEquals(0, game.highnow);

        click(latestDialog(), R.id.newgame);
        setGrid(game, kings);
        // A win on the first move sets a new best of 1.
        swipeLeft(game);
        assertEquals(3, shown(VictoryDialog.class));
        assertEquals(1, GamePreferences.getBestScore());
    }

    @Test
    public void timeTrialCountsDownAndKingsRestartIt() throws Exception {
        GameActivity game = startMode(R.id.time_start);
        idleFor(5);
        long left = game.currentHealth.getHealth();
        // Five seconds in, some time is used but the clock has not run out.
        assertTrue(left > 5 && left < 15);

        setGrid(game, 20, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeRight(game);
        assertEquals(1, box(game, R.id.main_scoreboxview_current));

        setGrid(game, 162, 162, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeLeft(game);
        // The king restarts the countdown, so ten more seconds are not enough to end the trial.
        idleFor(10);
        assertEquals(0, shown(TrialDialog.class));
        assertTrue(game.currentHealth.getHealth() > 0);
        idleFor(5);
        assertTrue(latestDialog() instanceof TrialDialog);
        assertEquals(0, game.currentHealth.getHealth());

        // The countdown ends with its screen, so it opens no dialog after that.
        click(latestDialog(), R.id.game_dialog_button_rightt);
        // After the activity is destroyed, its countdown must open no more dialogs.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(game);
        idleFor(15);
        assertEquals(1, shown(TrialDialog.class));
    }

    @Test
    public void challengeGoalsMetExactlyWinAndPassedLose() throws Exception {
        GameActivity game = startMode(R.id.challenge_start);
        MatrixView board = board(game);
        // The goals are listed with three spaces between them and two after the last.
        assertEquals(game.four[0] + "   " + game.four[1] + "   " + game.four[2] + "   " + game.four[3] + "  ",
                ((TextView) game.findViewById(R.id.challenge_numbers)).getText().toString());
        for (int goal : game.four) {
            assertTrue(goal >= 6 && goal <= 17);
        }

        for (int suit = 0; suit < 4; suit++) {
            // One merge below each goal, so the merges below reach every goal exactly.
            board.challengeCheck[suit] = game.four[suit] - 1;
        }
        int[] pairs = {160, 160, 0, 0,
                       161, 161, 0, 0,
                       162, 162, 0, 0,
                       163, 163, 0, 0};
        setGrid(game, pairs);
        swipeLeft(game);
        // Kings of every suit are made here, yet the challenge's own goals decide the game.
        assertEquals(0, board.merge[6]);
        assertTrue(latestDialog() instanceof VictoryDialog);

        click(latestDialog(), R.id.newgame);
        // Blast starts at its goal, so one more blast merge passes it and loses.
        board.challengeCheck[3] = game.four[3];
        setGrid(game, 23, 23, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeLeft(game);
        assertEquals(1, board.blastEnd);
        assertTrue(latestDialog() instanceof GameDialog);
    }

    @Test
    public void powerCardsChangeTheTappedTile() throws Exception {
        GameActivity game = startMode(R.id.game_start);
        MatrixView board = board(game);
        // A fixed seed makes the split's new tile repeat from run to run.
        board.random = new Random(7);
        assertEquals(3, game.activepower);

        // A gem merge gives loot, which arms the cards that need four.
        setGrid(game, 21, 21, 0, 0,
                      80, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);
        swipeLeft(game);
        assertEquals(4, game.activepower);
        assertEquals(4, box(game, R.id.lootValue));
        setGrid(game, 80, 20, 0, 0,
                      43, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 0);

        // Without an armed card a tap changes nothing.
        tap(game, 0, 0);
        assertEquals(8, value(game, 0, 0));

        game.findViewById(R.id.instantCard1).performClick();
        // A tap on an empty cell leaves the card armed.
        tap(game, 2, 2);
        assertEquals(1, board.powerControl2);
        tap(game, 0, 0);
        assertEquals(4, value(game, 0, 0));
        assertEquals(0, board.powerControl2);
        game.findViewById(R.id.instantCard1).performClick();
        tap(game, 0, 1);
        // Downgrading a 2 removes it.
        assertEquals(0, value(game, 0, 1));

        game.findViewById(R.id.instantCard2).performClick();
        tap(game, 1, 0);
        // The split halves the tile and adds one more half of the same suit, making three tiles.
        assertEquals(2, value(game, 1, 0));
        assertEquals(3, tiles(game));
        int newTile = 0;
        for (int i = 0; i < 16; i++) {
            if (i != 0 && i != 4 && board.grid[i / 4][i % 4] != 0) {
                assertEquals(2, board.grid[i / 4][i % 4]);
                assertEquals(3, board.suits[i / 4][i % 4]);
                newTile++;
            }
        }
        assertEquals(1, newTile);

        game.findViewById(R.id.instantCard4).performClick();
        tap(game, 0, 0);
        assertEquals(8, value(game, 0, 0));
        // Upgrading leaves activepower at 4, while the next card costs one.
        assertEquals(4, game.activepower);

        game.findViewById(R.id.instantCard3).performClick();
        tap(game, 1, 0);
        assertEquals(0, value(game, 1, 0));
        assertEquals(3, game.activepower);

        game.findViewById(R.id.instantCard5).performClick();
        setGrid(game, 80, 0, 0, 0,
                      0, 0, 0, 0,
                      0, 0, 0, 22,
                      0, 0, 0, 0);
        // The first swap tap only picks the tile.
        tap(game, 0, 0);
        assertEquals(8, value(game, 0, 0));
        tap(game, 2, 3);
        // The second tap trades values and suits, and the card costs one more power.
        assertEquals(2, value(game, 0, 0));
        assertEquals(2, board.suits[0][0]);
        assertEquals(8, value(game, 2, 3));
        assertEquals(0, board.suits[2][3]);
        assertEquals(2, game.activepower);
        assertEquals(0, board.powerControl2);
    }
}
