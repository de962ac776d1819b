/*
 * Drives the app through Robolectric from a fresh start set up by freshStart: the landing page,
 * the first-start terms and age dialogs, the main menu's buttons and the in-game menu with back.
 * Dialogs are found through latestDialog and buttons pressed through click, and settings are
 * checked through GamePreferences.
 */
package tyu.firstshader.whatif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tyu.firstshader.whatif.GameTestSupport.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app, its first-start dialogs, the main menu and the game menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins with the first-start state.
        freshStart();
    }

    @Test
    public void landPagePlayOpensTheGame() {
        // setup() takes the activity through create, start and resume so its buttons are ready to
        // click.
        LandPage land = Robolectric.buildActivity(LandPage.class).setup().get();
        land.findViewById(R.id.playgame).performClick();
        Intent started = shadowOf(land).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void firstStartAsksForTermsAndAgeOnce() {
        // With the terms not yet accepted, the first dialog must be the terms dialog. Priv and
        // Notice switch its one text view between privacy and terms.
        startGame();
        Dialog terms = latestDialog();
        assertTrue(terms instanceof firstterms);
        TextView text = (TextView) terms.findViewById(R.id.text);
        click(terms, R.id.priv);
        assertEquals(terms.getContext().getString(R.string.privacy), text.getText().toString());
        click(terms, R.id.notice);
        assertEquals(terms.getContext().getString(R.string.terms), text.getText().toString());
        click(terms, R.id.accept);
        // Accepting stores policy state 4, which later starts treat as done.
        assertEquals(4, GamePreferences.getPolicyState());
        Dialog age = latestDialog();
        assertTrue(age instanceof AgeDialog);
        click(age, R.id.age_confirm);
        assertTrue(latestDialog() instanceof LandPageDialog);

        // A second start goes straight to the main menu, so the terms and age dialogs appear only
        // once.
        startGame();
        assertTrue(latestDialog() instanceof LandPageDialog);
    }

    @Test
    public void mainMenuButtons() {
        // Saving policy state 4 skips the first-start dialogs, and best score 12 is what the high
        // score dialog must show.
        GamePreferences.savePolicyState(4);
        GamePreferences.saveBestScore(12);
        startGame();
        Dialog menu = latestDialog();

        menu.findViewById(R.id.levelscore).performClick();
        // The dialog opens after queued work, so the looper is run before it is looked up.
        idle();
        Dialog high = latestDialog();
        assertTrue(high instanceof highscore);
        assertEquals("12", ((TextView) high.findViewById(R.id.highlabel)).getText().toString());
        // Upgrade opens the goals dialog and closes the high score dialog.
        click(high, R.id.upgrade);
        assertTrue(latestDialog() instanceof VictoryDialogb);
        assertTrue(!high.isShowing());

        menu.findViewById(R.id.levelscore).performClick();
        idle();
        high = latestDialog();
        click(high, R.id.highcancel);
        assertTrue(!high.isShowing());

        click(menu, R.id.game_goals);
        assertTrue(latestDialog() instanceof VictoryDialogb);

        // Sound starts off; each press flips the label and the saved state between 0 and 1.
        Button sound = (Button) menu.findViewById(R.id.game_sound);
        assertEquals("Sound is off", sound.getText().toString());
        click(menu, R.id.game_sound);
        assertEquals("Sound is on", sound.getText().toString());
        assertEquals(1, GamePreferences.getSoundState());
        click(menu, R.id.game_sound);
        assertEquals("Sound is off", sound.getText().toString());
        assertEquals(0, GamePreferences.getSoundState());

        click(menu, R.id.about);
        Dialog info = latestDialog();
        assertTrue(info instanceof info);
        click(info, R.id.use);
        assertTrue(latestDialog() instanceof about);

        // Exit kills the process, which ShadowProcess records instead of ending the test.
        click(menu, R.id.exit);
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void gameMenuButtonsAndBack() throws Exception {
        // The button must be on screen and end inside the window's height, so it is not pushed off
        // the bottom.
        GameActivity game = startMode(R.id.game_start);
        View menuButton = game.findViewById(R.id.main_button_new_game);
        int[] at = new int[2];
        menuButton.getLocationInWindow(at);
        assertTrue(menuButton.getHeight() > 0);
        assertTrue(at[1] + menuButton.getHeight() <= game.getWindow().getDecorView().getHeight());
        swipeLeft(game);
        swipeRight(game);
        // Two swipes count as two moves even when nothing moves.
        assertEquals(2, box(game, R.id.main_scoreboxview_current));

        game.findViewById(R.id.main_button_new_game).performClick();
        Dialog menu = latestDialog();
        assertTrue(menu instanceof MenuDialog);
        // Restart closes the menu, sets the moves back to 0 and leaves two new tiles.
        click(menu, R.id.game_dialog_restart);
        assertTrue(!menu.isShowing());
        assertEquals(0, box(game, R.id.main_scoreboxview_current));
        assertEquals(2, tiles(game));

        game.findViewById(R.id.main_button_new_game).performClick();
        click(latestDialog(), R.id.gameplay);
        assertTrue(latestDialog() instanceof highscore);

        game.findViewById(R.id.main_button_new_game).performClick();
        View settings = latestDialog().findViewById(R.id.settings);
        // Settings turns sound on and swaps its background to the soundtab drawable, compared
        // through the drawables' constant states.
        click(latestDialog(), R.id.settings);
        assertEquals(1, GamePreferences.getSoundState());
        assertSame(game.getDrawable(R.drawable.soundtab).getConstantState(), settings.getBackground().getConstantState());

        game.findViewById(R.id.main_button_new_game).performClick();
        click(latestDialog(), R.id.game_dialog_button_exit);
        Dialog main = latestDialog();
        assertTrue(main instanceof LandPageDialog);

        // Back from the game opens a new main menu dialog, not the one shown before.
        game.onBackPressed();
        idle();
        assertTrue(latestDialog() instanceof LandPageDialog);
        assertNotSame(main, latestDialog());
    }
}
