/*
 * Runs the 4x4 board. A swipe arrives through one of the four onSwipe methods, and swipe() slides
 * and merges each line toward the edge, adds a tile, charges or heals HP through GameActivity's
 * health box, fills the merge event array and passes the outcome to the MoveListener. Taps on
 * cells skip swiping only while powerControl2 holds an armed card; usePower then changes the
 * tapped tile and disarms the card. grid and suits are parallel [row][col] arrays, and swipe and
 * usePower both end with blackcolor() so the buttons match them.
 */
package tyu.firstshader.whatif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Random;

/**
 * The 4x4 board. Each cell holds a value (0 empty, else 2, 4, 8, ...) and a suit: 0 heart, 1 gem,
 * 2 leaf, 3 blast. Swipes slide and merge the tiles and report each move to the MoveListener;
 * taps on tiles apply the power card that GameActivity armed in powerControl2.
 */
public class MatrixView extends LinearLayout {

    /**
     * Direction codes that swipe passes on; only cellRow and cellCol read them.
     */
    private static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;

    /**
     * Indexed by the power of two of a tile: index 0 is the empty cell and index k is the value
     * 2^k, so 8 uses index 3. Values past 2048 reuse the last entry.
     */
    private static final int[] TILE_DRAWABLES = {R.drawable.n_0, R.drawable.n_2, R.drawable.n_4,
            R.drawable.n_8, R.drawable.n_16, R.drawable.n_32, R.drawable.n_64, R.drawable.n_128,
            R.drawable.n_256, R.drawable.n_512, R.drawable.n_1024, R.drawable.n_2048};
    /**
     * Indexed by suit; getColorId reaches it through the keys 11 to 14.
     */
    private static final int[] SUIT_COLORS = {R.color.health, R.color.gem, R.color.leaf, R.color.blast};
    // The merge slot of each suit: heart 0, gem 2, leaf 3, blast 1.
    private static final int[] SUIT_EVENTS = {0, 2, 3, 1};
    /**
     * Row-major cell ids: entry i is the button at row i / 4, column i % 4, as the constructor
     * splits it.
     */
    private static final int[] CELL_IDS = {R.id.button00, R.id.button01, R.id.button02, R.id.button03,
            R.id.button10, R.id.button11, R.id.button12, R.id.button13,
            R.id.button20, R.id.button21, R.id.button22, R.id.button23,
            R.id.button30, R.id.button31, R.id.button32, R.id.button33};

    /**
     * Events of the last swipe: 0 heart, 1 blast, 2 gem and 3 leaf merge; 4 nothing moved; 5 a
     * king (1) or a merge of 64 or more (2); 6 every suit has a king (1 on that swipe, 2 after);
     * 7 the grid is full.
     */
    public int[] merge = new int[8];
    /**
     * Per-suit merge counts of gamemode 3; a suit fails once its count goes above GameActivity's
     * four[suit].
     */
    public int[] challengeCheck = new int[4];
    /**
     * King labels in suit order, filled by the constructor and rewritten each time a 32 is made.
     */
    public TextView[] kings = new TextView[4];
    /**
     * The armed card, 0 when none; the touch listener reads it and usePower sets it back to 0
     * after a card is applied.
     */
    public int powerControl2 = 0;
    public int firstRun = 0;
    /**
     * 1 skips the HP cost and healing; 3 turns on the challenge counts and turns off the all-kings
     * event.
     */
    public int gamemode = 0;
    /**
     * Set to 1 when HP reaches 0 or no move is left; while it is 1, swipes do nothing.
     */
    public int gameEnd = 0;
    /**
     * Sum of the tiles that merges make: three merges into 4 add 12.
     */
    public int globalscore = 0;
    /**
     * Set by passGoal when a suit's challenge count passes its goal.
     */
    public int heartEnd = 0, gemEnd = 0, leafEnd = 0, blastEnd = 0;

    /**
     * Tile values, 0 for empty. suits below is only meaningful where this is nonzero, since merges
     * and placeTile set the two together.
     */
    int[][] grid = new int[4][4];
    int[][] suits = new int[4][4];
    Random random = new Random();

    /**
     * kingCount counts the 32 tiles of each suit made since reset.
     */
    private final Button[][] cells = new Button[4][4];
    private final int[] kingCount = new int[4];
    private MoveListener moveListener;
    /**
     * swapRow is -1 while no first swap tap is waiting; swapCol is only valid when swapRow is 0 or
     * more.
     */
    private int swapRow = -1, swapCol;

    public MatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.matrix, this);
        for (int i = 0; i < CELL_IDS.length; i++) {
            // Splits the row-major index the same way CELL_IDS is laid out.
            final int row = i / 4, col = i % 4;
            cells[row][col] = (Button) findViewById(CELL_IDS[i]);
            cells[row][col].setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Without an armed card the touch goes on to the outer layout's swipe detection.
                    if (powerControl2 == 0) {
                        return false;
                    }
                    // Only the press applies the card, so the move and up events of the same tap
                    // are taken without applying it a second time.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        usePower(row, col);
                    }
                    // Returning true while a card is armed keeps the tap from reaching the outer
                    // swipe detection.
                    return true;
                }
            });
        }
        // King labels in suit order: heart, gem, leaf, blast.
        kings[0] = (TextView) findViewById(R.id.red);
        kings[1] = (TextView) findViewById(R.id.yellow);
        kings[2] = (TextView) findViewById(R.id.green);
        kings[3] = (TextView) findViewById(R.id.blue);
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public int getDrawableId(int value) {
        int index = 0;
        // Stops at the first power of two above the value: for 8 the test holds for 2, 4 and 8 and
        // fails at 16, giving index 3. For 0 it fails at once, so index 0.
        while (index < TILE_DRAWABLES.length - 1 && (2 << index) <= value) {
            index++;
        }
        return TILE_DRAWABLES[index];
    }

    /**
     * 11 to 14 are the colours of the suits heart, gem, leaf and blast.
     */
    public int getColorId(int colorKey) {
        // There is no range check, so a key outside 11 to 14 throws
        // ArrayIndexOutOfBoundsException.
        return SUIT_COLORS[colorKey - 11];
    }

    /**
     * Repaints every cell from the grid.
     */
    public void blackcolor() {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                int value = grid[row][col];
                // Empty cells show no text but still get the n_0 background.
                cells[row][col].setText(value == 0 ? "" : Integer.toString(value));
                cells[row][col].setBackgroundResource(getDrawableId(value));
                // Adding 11 turns the suit into getColorId's key.
                cells[row][col].setTextColor(getResources().getColor(getColorId(11 + suits[row][col])));
            }
        }
    }

    public void reset() {
        // Suits are not cleared because placeTile sets the suit of each tile it places. merge,
        // globalscore, gameEnd and the king labels are not touched here.
        for (int i = 0; i < 4; i++) {
            Arrays.fill(grid[i], 0);
            kingCount[i] = 0;
            challengeCheck[i] = 0;
        }
        // Drops a half-made swap so the next swap card starts fresh.
        swapRow = -1;
        addTile();
        addTile();
    }

    public void onSwipeLeft() {
        swipe(LEFT);
    }

    public void onSwipeRight() {
        swipe(RIGHT);
    }

    public void onSwipeUp() {
        swipe(UP);
    }

    public void onSwipeDown() {
        swipe(DOWN);
    }

    private void swipe(int direction) {
        if (gameEnd == 1) {
            return;
        }
        // Every slot goes back to 0 except 6, so a later swipe can tell that all kings were
        // already reached.
        for (int i = 0; i < merge.length; i++) {
            if (i != 6) {
                merge[i] = 0;
            }
        }
        // The view's context must be GameActivity, or this cast throws.
        GameActivity game = (GameActivity) getContext();
        // heal sums the values of heart merges, loot counts gem merges, and merges counts every
        // merge on this swipe.
        int heal = 0, loot = 0, merges = 0;
        boolean moved = false;
        for (int line = 0; line < 4; line++) {
            // Position 0 of a line is the cell at the edge that the tiles move to.
            int[] values = new int[4], lineSuits = new int[4];
            int count = 0;
            // mergedLast stops a tile made on this swipe from merging again: 2,2,4 gives 4,4, not
            // 8, and 2,2,2,2 gives 4,4.
            boolean mergedLast = false;
            for (int pos = 0; pos < 4; pos++) {
                int row = cellRow(direction, line, pos), col = cellCol(direction, line, pos);
                int value = grid[row][col];
                if (value == 0) {
                    continue;
                }
                if (count > 0 && !mergedLast && values[count - 1] == value) {
                    // The merged tile keeps the suit of the tile nearer the edge.
                    int made = 2 * value, suit = lineSuits[count - 1];
                    values[count - 1] = made;
                    mergedLast = true;
                    merges++;
                    globalscore += made;
                    // SUIT_EVENTS turns the suit into its slot; a gem (suit 1) sets merge[2].
                    merge[SUIT_EVENTS[suit]] = 1;
                    if (suit == 0) {
                        heal += made;
                    } else if (suit == 1) {
                        loot++;
                        game.activepower++;
                    }
                    // A 32 is a king. max keeps a 2 already set by a larger merge on the same
                    // swipe.
                    if (made == 32) {
                        merge[5] = Math.max(merge[5], 1);
                        kingCount[suit]++;
                        kings[suit].setText(Integer.toString(kingCount[suit]));
                    } else if (made > 32) {
                        merge[5] = 2;
                    }
                    // Counts only in gamemode 3. The goal is failed only when the count goes above
                    // it, so reaching it exactly is allowed.
                    if (gamemode == 3 && ++challengeCheck[suit] > game.four[suit]) {
                        passGoal(suit);
                    }
                } else {
                    values[count] = value;
                    lineSuits[count] = suits[row][col];
                    count++;
                    mergedLast = false;
                }
            }
            // Writing back all four positions also empties the cells the slide left, since values
            // and lineSuits are 0 past count.
            for (int pos = 0; pos < 4; pos++) {
                int row = cellRow(direction, line, pos), col = cellCol(direction, line, pos);
                moved |= grid[row][col] != values[pos];
                grid[row][col] = values[pos];
                suits[row][col] = lineSuits[pos];
            }
        }
        // A new tile appears only when some value changed. A blocked swipe sets merge[4] instead,
        // yet it still costs HP below.
        if (moved) {
            addTile();
        } else {
            merge[4] = 1;
        }

        // The time trial's box shows the countdown, so only the other modes cost and heal HP.
        if (gamemode == 1) {
            heal = 0;
        } else {
            ScoreBoxView health = game.currentHealth;
            // The cost comes before the heal, so a heart merge is added to what is left after the
            // move. currentStat and finalStat get the HP before and after healing.
            health.reduceHealth();
            Matrix.HP = (int) health.getHealth();
            if (heal > 0) {
                health.currentStat = Matrix.HP;
                Matrix.HP += heal;
                health.finalStat = Matrix.HP;
            }
            // Checked after healing, so a heart merge on the last point keeps the game going.
            if (Matrix.HP == 0) {
                gameEnd = 1;
            }
        }

        // Once set, the all-kings event reads 2 on every later swipe. In gamemode 3 it is never
        // set.
        if (merge[6] != 0) {
            merge[6] = 2;
        } else if (gamemode != 3 && kingCount[0] > 0 && kingCount[1] > 0 && kingCount[2] > 0 && kingCount[3] > 0) {
            merge[6] = 1;
        }
        // A full grid can still hold merges. merge[7] only reports fullness; canMove decides the
        // end.
        merge[7] = countEmpty() == 0 ? 1 : 0;
        boolean gameIsOver = !canMove();
        if (gameIsOver) {
            gameEnd = 1;
        }
        blackcolor();
        if (moveListener != null) {
            // The listener gets {heal, loot}, the end flag, whether fewer than two merges
            // happened, and the merge array itself.
            moveListener.onMove(new int[]{heal, loot}, gameIsOver, merges < 2, merge);
        }
    }

    private void passGoal(int suit) {
        // Any suit other than 0, 1 or 2 sets blastEnd.
        if (suit == 0) {
            heartEnd = 1;
        } else if (suit == 1) {
            gemEnd = 1;
        } else if (suit == 2) {
            leafEnd = 1;
        } else {
            blastEnd = 1;
        }
    }

    private static int cellRow(int direction, int line, int pos) {
        if (direction == LEFT || direction == RIGHT) {
            return line;
        }
        // pos counts from the edge the tiles move to: UP walks rows 0 to 3 of column line, DOWN
        // rows 3 to 0, LEFT and RIGHT do the same with columns.
        return direction == UP ? pos : 3 - pos;
    }

    private static int cellCol(int direction, int line, int pos) {
        if (direction == UP || direction == DOWN) {
            return line;
        }
        return direction == LEFT ? pos : 3 - pos;
    }

    private int countEmpty() {
        int empty = 0;
        for (int[] row : grid) {
            for (int value : row) {
                if (value == 0) {
                    empty++;
                }
            }
        }
        return empty;
    }

    private boolean canMove() {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                int value = grid[row][col];
                // Checking only the right and lower neighbours covers each adjacent pair once.
                if (value == 0 || (col < 3 && grid[row][col + 1] == value) || (row < 3 && grid[row + 1][col] == value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A 2 nine times in ten, else a 4, of a random suit in a random empty cell.
     */
    private void addTile() {
        // nextInt(10) is 0 one time in ten, giving a 4; the suit is uniform over 0 to 3.
        placeTile(random.nextInt(10) == 0 ? 4 : 2, random.nextInt(4));
    }

    private boolean placeTile(int value, int suit) {
        // Returns false on a full grid without changing anything.
        int empty = countEmpty();
        if (empty == 0) {
            return false;
        }
        // Takes the spot-th empty cell in row-major order, so each empty cell is equally likely.
        // With three empty cells and spot 1, the second empty cell met gets the tile.
        int spot = random.nextInt(empty);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                // Because of &&, spot only counts down on empty cells.
                if (grid[row][col] == 0 && spot-- == 0) {
                    grid[row][col] = value;
                    suits[row][col] = suit;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the armed card to a tapped tile: 1 downgrade, 2 split, 4 upgrade, 5 swap (two taps),
     * 6 destroy. A tap on an empty cell does nothing.
     */
    private void usePower(int row, int col) {
        int value = grid[row][col];
        // Returning before the disarm keeps the card armed after a tap on an empty cell.
        if (value == 0) {
            return;
        }
        switch (powerControl2) {
            case 1:
                // A 2 disappears instead of becoming 1.
                grid[row][col] = value > 2 ? value / 2 : 0;
                break;
            case 2:
                // A 2 cannot split. The half tile needs an empty cell and keeps the suit; if none
                // is free, the tile stays whole, but the card is still disarmed below.
                if (value >= 4 && placeTile(value / 2, suits[row][col])) {
                    grid[row][col] = value / 2;
                }
                break;
            case 4:
                grid[row][col] = value * 2;
                break;
            case 5:
                // The first tap records the cell and returns before the disarm, so the card stays
                // armed for the second tap.
                if (swapRow < 0) {
                    swapRow = row;
                    swapCol = col;
                    return;
                }
                // Swaps the values and the suits of the two cells.
                int suit = suits[row][col];
                grid[row][col] = grid[swapRow][swapCol];
                suits[row][col] = suits[swapRow][swapCol];
                grid[swapRow][swapCol] = value;
                suits[swapRow][swapCol] = suit;
                swapRow = -1;
                break;
            case 6:
                grid[row][col] = 0;
                break;
        }
        // Every applied card ends here, including a split that found no room.
        powerControl2 = 0;
        blackcolor();
    }
}
