/*
 * Runs the game screen. It wires a MatrixView board, the score, health and loot boxes, five
 * power-up cards and swipe gestures, and moves the player through a chain of dialogs: first-run
 * terms, age, main menu, in-game menu, game over, victory and trial timeout. Every board move
 * reaches onMove, which counts the move, keeps the best score in GamePreferences, plays a sound
 * for each event flag and opens end-of-game dialogs. timemode selects normal (0), time trial (1,
 * driven by a CountDownTimer) or challenge (3). All music methods share one MediaPlayer field,
 * which is created only when null and released and nulled by stopPlayer.
 */
package tyu.firstshader.whatif;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easyandroidanimations.library.BounceAnimation;

import java.util.Random;

/**
 * Activity and touch listener for the whole screen. Touches on the outer layout are turned into
 * swipes that are forwarded to the board.
 */
public class GameActivity extends Activity implements View.OnTouchListener
{
    // UI
    private TextView textViewGameTitle;
    private TextView textViewLucky;
    private Animation slideUpAnimation;
    /**
     * Best score cached from GamePreferences for the main menu dialog. It is refreshed after each
     * win.
     */
    int menuHighScore =0;
    private Random randomChallenge = new Random();
    /**
     * Challenge goals. They are zeroed in onCreate and filled by generateChallenge with values
     * from 6 to 17, then compared with the board's challengeCheck counts after each move.
     */
    int[] four = new int[4];
    private TextView challengeView;

    //Game mechanics
    int reTime=0;
    /**
     * Game mode: 0 normal, 1 time trial, 3 challenge. The countdown timer is only created while
     * this is 1, so most cancel calls are guarded by timemode == 1.
     */
    int timemode=0;
    int movesLeft=0;
    int firstpolicy=2;
    int mode=1;
    char rank='E';
    /**
     * Length of one time trial in milliseconds. The countdown shows it in whole seconds in the
     * health box.
     */
    long trialTime=15000L;
    /**
     * Whether a qualifying win has been recorded. It is loaded from GamePreferences, set and saved
     * on a first win under developerScore, and cleared in memory on each new game.
     */
    int winState=0;
    /**
     * Copy of the saved best score, passed to the high score dialog.
     */
    int bestMoves=0;
    int startHigh=0;
    /**
     * Sound switch: 0 mutes music and effects, nonzero plays them. Every music call is guarded by
     * mastersound != 0, and the value is persisted through GamePreferences.saveSoundState.
     */
    int mastersound=1;
    /**
     * 1 when the finished game beat the saved best score. It is passed to VictoryDialog and
     * cleared by onNewGameClick.
     */
    int highnow=0;
    public int globalScore=0;
    /**
     * Power charges. Cards 3 and 5 need at least one and spend one. Cards 1, 2 and 4 need exactly
     * 4 and spend none. The value is reloaded from the loot box on each new game.
     */
    int activepower=2;
    /**
     * Score threshold. A saved or winning score above 0 and below 273 sets winPicstate and can set
     * winState.
     */
    int developerScore=273;
    public LandPageDialog land;
    int winstate=0;
    /**
     * 1 when the saved best lies between 1 and 272, else 0. It is passed to the main menu and high
     * score dialogs.
     */
    int winPicstate=0;
    public boolean playing=false;
    /**
     * Single music player shared by every play method. A null value means no track is loaded.
     */
    MediaPlayer player;
    int boss=1;
    /**
     * Guards the one-time health reset in onCreate. It starts at 0 on each new activity instance.
     */
    private int once=0;
    public ImageView boltview;

    // Objects
    private SoundManager soundManager;
    private SoundControl soundControl;
    private SwipeListener swipeListener;
    private Matrix matrix;
    private CountDownTimer mCountDownTimer;
    private Animation leftAnimation;

    // UI Component
    private Button buttonNewGame;
    private Button[][] tiles;

    //Powerups
    private ImageView fire, wind, water, earth, loot, lightning;
    private ImageView[] instants;

    // Main component
    private MatrixView matrixView;
    public ScoreBoxView currentScore;
    public ScoreBoxView currentScorepoints;
    private ScoreBoxView bestScore;
    public ScoreBoxView currentHealth;
    private ScoreBoxView currentLoot;
    public LinearLayout timetrial;
    public int powerControl;
    private int thuSpot;
    private String thuSpotText;
    private LinearLayout linearLayoutOutermost;
    private TableLayout soundBoard;

    int see1=0;
    /**
     * Reloads the best score each time the screen comes back, so a score saved while away is
     * shown. bestScore is assigned in onCreate, which runs before the first onResume.
     */
    @Override
    protected void onResume()
        {
            bestScore.setScore(GamePreferences.getBestScore());
            super.onResume();
        }

    @Override
    public void onBackPressed()
        {
            // Stops the trial countdown before showing the menu, so time cannot run out and open
            // the trial dialog behind it.
            if(timemode==1)
            {
                mCountDownTimer.cancel();
            }

            displayMainMenuDialog();
        }

    @Override
    public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // Must run before setContentView, because window features cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.main);


                // Setup variables
                soundManager = new SoundManager(getApplicationContext());
                soundControl = new SoundControl(getApplicationContext());
                textViewLucky = (TextView) findViewById(R.id.main_textview_lucky);

                // Clears the challenge goals so the challenge check cannot match stale values
                // before generateChallenge runs.
                for ( int i = 0; i<=3; i++)
                {
                four[i] = 0;
                }

                // The assignment inside the condition loads the saved sound state into mastersound
                // and applies it to the effect player in one step.
                if ((mastersound = GamePreferences.getSoundState()) == 0)
                    soundManager.turnOff(); else
                    soundManager.turnOn();

                winState = GamePreferences.getWinState();

                // Either branch leaves bestMoves equal to the saved best, including 0 when none is
                // stored.
                if (GamePreferences.getBestScore() != 0) {bestMoves = GamePreferences.getBestScore();}
                else {bestMoves = 0;}

                // Example: a saved best of 150 gives winPicstate 1. A best of 0 or 273 gives 0,
                // since the range is 1 to 272.
                if (GamePreferences.getBestScore() >0 && GamePreferences.getBestScore()<developerScore){winPicstate=1;} else winPicstate=0;

                // Listeners
                slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.all_the_way_up);
                // Hides the combo label once its slide-up finishes. GONE also removes it from
                // layout until the next combo shows it again.
                slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }
                @Override
                public void onAnimationRepeat(Animation animation) { }
                @Override
                public void onAnimationEnd(Animation animation) {
                textViewLucky.setVisibility(View.GONE);
            }
            });
            powerControl=0;
            loot=(ImageView)findViewById(R.id.loot);
            currentScore = (ScoreBoxView) findViewById(R.id.main_scoreboxview_current);
            bestScore = (ScoreBoxView) findViewById(R.id.main_scoreboxview_best);
            currentHealth=(ScoreBoxView) findViewById(R.id.hpValue);
            currentLoot=(ScoreBoxView)findViewById(R.id.lootValue);
            matrixView = (MatrixView) findViewById(R.id.main_matrixview);
            // boltview and loot refer to the same view, so boltshake bounces the loot icon.
            boltview=(ImageView)findViewById(R.id.loot);
            timetrial=(LinearLayout)findViewById(R.id.time_score);
            menuHighScore=GamePreferences.getBestScore();

            // Resets the health box once for this instance. New games reset it again in
            // onNewGameClick.
            if ( once ==0)
            {
                currentHealth.resetHealth();
                once ++;
            }

            // Receives every processed move from the board: healing and loot amounts in
            // statechange, a game-over flag, a combo flag, and event flags in events, where
            // indices 0 to 4 and 7 pick effect sounds, 5 a merge level and 6 a win.
            matrixView.setMoveListener(new MoveListener() {
            @Override

            public void onMove(int[] statechange, boolean gameIsOver, boolean noCombo, int[] events)
            {

                // This dialog opens before the move is processed. When the move also leaves no
                // moves, the gameIsOver branch below opens the one end-of-game dialog instead.
                if (matrix.HP==0 && !gameIsOver)
                {
                    displayGameOverDialog();
                }

                // statechange[1] is the loot gained and statechange[0] the health gained by this
                // move. Only positive values update the boxes below.
                int loot=statechange[1];
                int heal=statechange[0];

                // Counts the move on the score box before any win check, so the checks below
                // compare the score including this move.
                currentScore.setmScore(1);
                // A win keeps the lower score as best. Example: saved best 0 stores the current
                // score. Saved best 200, winState 0 and current 150 sets highnow, records the win
                // and saves 150. With winState already 1, a current of 300 changes nothing,
                // because 300 is not below 200.
                if ( events[6] == 1 )
                {
                    //check winning state
                    if (bestScore.getmScore() == 0)
                    {
                        bestScore.setScore(currentScore.getmScore());
                        GamePreferences.saveBestScore(bestScore.getmScore());
                    }

                    else if (currentScore.getmScore()>0 && currentScore.getmScore()<developerScore && GamePreferences.getWinState() != 1 )
                    {

                        if (currentScore.getmScore()<GamePreferences.getBestScore())
                        {
                            highnow=1;
                            }
                        else
                            {
                                highnow=0;
                            }
                       winPicstate=1;
                       winState = 1;
                       GamePreferences.saveWinState(winState);

                        if (highnow == 1)
                        {
                        bestScore.setScore(currentScore.getmScore());
                        GamePreferences.saveBestScore(bestScore.getmScore());
                        }

                    }
                    else if ( GamePreferences.getWinState()==1)
                    {

                        if (currentScore.getmScore()>0 && currentScore.getmScore()<GamePreferences.getBestScore())
                        {
                            bestScore.setScore(currentScore.getmScore());
                            GamePreferences.saveBestScore(bestScore.getmScore());
                            highnow=1;
                        }

                    }
                    else if ( currentScore.getmScore()>0&&GamePreferences.getWinState()!=1 )
                    {
                        if (currentScore.getmScore()<GamePreferences.getBestScore())
                        {
                            highnow=1;
                            bestScore.setScore(currentScore.getmScore());
                            GamePreferences.saveBestScore(bestScore.getmScore());
                        }

                    }
                    else if ( currentScore.getmScore()<bestScore.getmScore())
                    {
                        highnow=1;
                        bestScore.setScore(currentScore.getmScore());
                        GamePreferences.saveBestScore(bestScore.getmScore());
                    }


                         // Plays the winner tune, which chains into the victory tune, then opens
                         // the victory dialog. The menu's cached best is then reloaded.
                         if (mastersound != 0) {play2();}displayCongratsDialog();

                         menuHighScore=GamePreferences.getBestScore();

                }
                // A finished board cancels the trial countdown first, so its timeout dialog cannot
                // open on top of the game-over dialog.
                if (gameIsOver)
                    {
                        if(timemode==1)
                        {
                            mCountDownTimer.cancel();
                        }
                        if (mastersound != 0) {play5();}
                        displayGameOverDialog();
                    }
                else
                    {

                    // Each set event flag plays its own effect, so one move can sound several
                    // effects at once.
                    if (events[0] == 1)
                        {
                        soundManager.playHeal();
                        }
                    if (events[1] == 1)
                        {
                        soundManager.playBlast();
                        }
                    if (events[2] == 1)
                        {
                        soundManager.playCoin();
                        }
                    if (events[3] == 1)
                        {
                        soundManager.playLeaf();
                        }
                    if (events[4] == 1)
                        {
                        soundManager.playWall();
                        }
                    // Merge level 2 plays one sound. Level 1 plays another and, in a time trial,
                    // restarts the countdown at full length. Cancelling first keeps two timers
                    // from ticking into the same health box.
                    if (events[5] == 2)
                        {
                        soundManager.kingMerge2();
                        }
                        else if(events[5] == 1)
                        {
                            soundManager.kingMerge();
                            if(timemode==1)
                            {
                                mCountDownTimer.cancel();
                                trialTime();
                            }
                        }
                    if ( events[7] == 1 )
                        {
                        soundManager.playBlack();
                        }
                    // Counts processed moves locally. The dialogs later overwrite it with the
                    // board's globalscore.
                    globalScore=globalScore+1;
                    soundManager.playSliding();
                    // A combo move shows the label and starts the slide-up, whose end listener
                    // hides it again.
                    if (!noCombo)
                    {
                    textViewLucky.setVisibility(View.VISIBLE);
                    textViewLucky.startAnimation(slideUpAnimation);
                    }
                    // Animates only positive healing. The second argument is 0 here.
                    if (heal > 0 )
                    {
                        currentHealth.animateTextView(heal,0);
                    }

                    // Any loot refreshes the loot box to show the current power charges.
                    if (loot > 0 )
                    {
                        currentLoot.getLoot();
                        currentLoot.setLoot(activepower);
                    }
                        // Challenge mode (timemode 3) fails as soon as any end counter is
                        // positive. It wins only when all four board challenge counts equal the
                        // four generated goals.
                        if ( timemode == 3)
                        {
                            if ( (matrixView.heartEnd+matrixView.leafEnd + matrixView.gemEnd+matrixView.blastEnd) > 0 )
                            {
                                if (mastersound != 0) {play5();}
                                displayGameOverDialog();
                            }
                            else if ( four[0] == matrixView.challengeCheck[0] && four[1] == matrixView.challengeCheck[1] && four[2] == matrixView.challengeCheck[2] && four[3] == matrixView.challengeCheck[3])
                            {
                                if (mastersound != 0) {play2();}
                                displayCongratsDialog();
                            }
                        }

                    }
                }
            });

            // Button New Game
            buttonNewGame = (Button) findViewById(R.id.main_button_new_game);
            // The New Game button opens the in-game menu through onHomeClick rather than resetting
            // the board directly.
            buttonNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            onHomeClick();


            }
            });

        // Five power cards. The ids are matched in the shared click listener below.
        instants= new ImageView[5];
        instants[0] = (ImageView) findViewById(R.id.instantCard1);
        instants[1] = (ImageView) findViewById(R.id.instantCard2);
        instants[2] = (ImageView) findViewById(R.id.instantCard3);
        instants[3] = (ImageView) findViewById(R.id.instantCard4);
        instants[4] = (ImageView) findViewById(R.id.instantCard5);
        challengeView=(TextView)findViewById(R.id.challenge_numbers);
        // The challenge goals stay invisible until challenge mode sets alpha to 1.
        challengeView.setAlpha(0);
            for (int cards = 0; cards < instants.length; cards++) {
                instants[cards].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each card sets matrixView.powerControl2 to the code of the armed power:
                        // 1 downgrade, 2 split, 6 destroy, 4 upgrade, 5 swap. Cards 1, 2 and 4
                        // need exactly 4 charges and spend none; cards 3 and 5 need at least one
                        // and spend one.
                        switch (v.getId())
                        {
                            case R.id.instantCard1:

                                if ( activepower ==  4)
                                {
                                matrixView.powerControl2=1;
                                Toast.makeText(getApplicationContext(),"Tile Downgrade", Toast.LENGTH_SHORT).show();
                                bouncePowerOff();
                                }
                                break;
                            case R.id.instantCard2:

                                if ( activepower ==  4)
                                {
                                matrixView.powerControl2=2;
                                Toast.makeText(getApplicationContext(),"Tile Split", Toast.LENGTH_SHORT).show();
                                bouncePowerOff();
                                }
                                break;
                            case R.id.instantCard3:

                                if (activepower > 0)
                                {
                                soundManager.power2();
                                matrixView.powerControl2=6;
                                boltshake();
                                Toast.makeText(getApplicationContext(),"Destroy Tile", Toast.LENGTH_SHORT).show();
                                if ( activepower == 0)
                                {
                                    currentLoot.setLoot(activepower);
                                }
                                else if (activepower != 0)
                                {
                                // Spends one charge and shows the new count. For example, 2
                                // charges become 1 and the box shows 1.
                                activepower--;
                                currentLoot.setLoot(activepower);
                                }
                                bouncePowerOff();
                                }
                                break;
                            case R.id.instantCard4:

                                if ( activepower ==  4)
                                {
                                soundManager.power2();
                                matrixView.powerControl2=4;
                                Toast.makeText(getApplicationContext(),"Upgrade Tile", Toast.LENGTH_SHORT).show();
                                bouncePowerOff();
                                }
                                break;
                            case R.id.instantCard5:

                                if (activepower > 0)
                                {
                                soundManager.power();
                                matrixView.powerControl2=5;
                                boltshake();
                                Toast.makeText(getApplicationContext(),"Swap Tiles", Toast.LENGTH_SHORT).show();
                                if ( activepower == 0)
                                {
                                    currentLoot.setLoot(activepower);
                                }
                                else if (activepower != 0)
                                {
                                // Same charge cost as the destroy card. For example, 1 charge
                                // becomes 0, after which this card no longer reacts.
                                activepower--;
                                currentLoot.setLoot(activepower);
                                }
                                }
                                break;
                        }
                    }
                });
            }

            // Swipe
            linearLayoutOutermost = (LinearLayout) findViewById(R.id.main_linearlayout_outermost);
            // Touches anywhere on the outer layout go to onTouch, then to the gesture detector,
            // which calls the Swiper below. Each direction is forwarded to the board.
            linearLayoutOutermost.setOnTouchListener(this);
            swipeListener = new SwipeListener(this, new Swiper() {
            @Override
            public void onSwipeLeft() { matrixView.onSwipeLeft(); }
            @Override
            public void onSwipeRight() { matrixView.onSwipeRight(); }
            @Override
            public void onSwipeUp() { matrixView.onSwipeUp(); }
            @Override
            public void onSwipeDown() { matrixView.onSwipeDown(); }
            });

        // policy state 4 means the terms were already accepted
        int check = GamePreferences.getPolicyState();
            if (check == 4)
            {
                // Returning players go straight to the main menu with menu music. A first run goes
                // through terms, then age, then the main menu.
                displayMainMenuDialog();
                if (mastersound != 0) {play();}
            }
            else
                {
                displayFirstDialog();
                }
        }

    @Override
    public boolean onTouch(View v, MotionEvent event)
        {
        // Returns the detector's result, so touches it recognises are consumed and the rest keep
        // propagating.
        return swipeListener.getGestureDetector().onTouchEvent(event);
        }

    /**
     * Bounces the loot icon four times when a charge-spending power is used.
     */
    public void boltshake()
    {
        new BounceAnimation(boltview)
                .setNumOfBounces(4)
                .animate();
    }

    private void Optimize() {
    }

    /**
     * nextInt(12) yields 0 to 11, so each goal is 6 to 17. For example, a draw of 3 gives a goal
     * of 9. The four goals are shown separated by spaces.
     */
    public void generateChallenge()
    {
        for ( int i = 0; i<=3; i++)
        {
        int goal = 6+randomChallenge.nextInt(12); // min + generator
        four[i] = goal;
        }
        challengeView.setText(four[0]+"   "+four[1]+"   "+four[2]+"   "+four[3]+"  ");
    }

    /**
     * Alpha only hides or shows the trial panel; it keeps its place in the layout either way.
     */
    public void timeTrialVisible()
    {
        timetrial.setAlpha (1.0f);
    }

    public void timeTrialDisappear()
    {
        timetrial.setAlpha (0.0f);
    }

    /**
     * Menu music. A player is created only when none exists. If another track is still loaded,
     * start() resumes that track, so callers stop() first when switching.
     */
    public void play ( )
    {
        if (player==null)
        {
            player=MediaPlayer.create(this,R.raw.menu);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {
                stopPlayer();
                }
            });
        }

        player.start();
    }

    /**
     * Winner tune. On completion it releases the player, which leaves the field null so play3 can
     * load and start the victory tune.
     */
    public void play2( )
    {
        if (player==null)
        {
            try
            {
            player=MediaPlayer.create(this,R.raw.winner);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {
                    stop();
                    play3();
                }
            });
        }

        player.start();
    }

    /**
     * Losing tune. The player is released when it ends.
     */
    public void play5( )
    {
        if (player==null)
        {
            try
            {
                player=MediaPlayer.create(this,R.raw.fastlose);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {
                    stop();
                }
            });
        }

        player.start();
    }

    /**
     * Victory tune, reached from play2's completion. It releases itself when done.
     */
    public void play3( )
    {
        if (player==null)
        {
            try
            {
                player=MediaPlayer.create(this,R.raw.victory2);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {
                stopPlayer();
                }
            });
        }

        player.start();
    }

    /**
     * Start-of-game tune, played after every mode start and new game from a dialog.
     */
    public void play6( )
    {
        if (player==null)
        {
            try
            {
                player=MediaPlayer.create(this,R.raw.begin);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {
                    stopPlayer();
                }
            });
        }

        player.start();
    }

    /**
     * Start tune. Like the others, it releases the player on completion.
     */
    public void play4( )
    {
        if (player==null)
        {
            try
            {
                player=MediaPlayer.create(this,R.raw.start);
                player.prepare();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp)
                {
                    stopPlayer();
                }
            });

        }

        player.start();
    }

    /**
     * on and off set the playing flag, then AudioPlayer either starts menu music or releases the
     * player.
     */
    public void on ( )
    {
        playing = true;
        AudioPlayer();
    }

    public void off ( )
    {
        playing = false;
        AudioPlayer();
    }

    public void AudioPlayer()
    {
        if (playing)
            {
            play();
            }
            else
            {
            stopPlayer();
            }
    }

    /**
     * Pauses without releasing, so resume() continues the same track from where it stopped.
     */
    public void pause ( )
    {
        if ( player!=null)
        {
            player.pause();
        }
        playing = true;
    }

    public void resume ( )
    {
        if ( player!=null)
        {
            player.start();
        }
        playing = false;

    }

    public void stop ( )
    {
        stopPlayer();
    }

    /**
     * Reset then release frees the player. Nulling the field makes the next play method create a
     * new one. It does nothing when no player exists, so repeated calls are harmless.
     */
    private void stopPlayer ( )
    {
        if (player!=null)
            {
            player.reset();
            player.release();
            player=null;
            }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Music is released whenever the screen is hidden. onResume does not restart it, so the
        // next dialog action plays it again.
        stopPlayer();
    }

    @Override
    protected void onDestroy()
    {
        // The countdown would open its dialog on this finished screen; the sound pools go with it.
        if(timemode==1)
        {
            mCountDownTimer.cancel();
        }
        soundManager.endAudio();
        soundControl.endAudio();
        super.onDestroy();
    }

    public void timeOn()
    {
        timeTrialVisible();

    }

    public void timeOff()
    {
        timeTrialDisappear();
    }

    /**
     * Resets everything for a new round in the current mode. In a time trial, the countdown
     * restarts at full length first.
     */
    public void onNewGameClick()
        {

            if (timemode==1)
            {
                mCountDownTimer.cancel();
                trialTime();
            }
            matrixView.powerControl2=0;
            matrixView.firstRun=0;
            matrixView.reset();
            currentScore.resetScore();
            currentHealth.resetHealth();
            currentLoot.resetLoot(timemode);
            // Read after resetLoot(timemode), so the starting charges follow whatever the loot box
            // sets for this mode.
            activepower=currentLoot.getLoot();
            //set kings back to 0
            matrixView.kings[0].setText(Integer.toString(0));
            matrixView.kings[1].setText(Integer.toString(0));
            matrixView.kings[2].setText(Integer.toString(0));
            matrixView.kings[3].setText(Integer.toString(0));
            matrixView.kings[0].setBackground(getResources().getDrawable(matrixView.getDrawableId(512)));
            matrixView.kings[0].setTextColor(getResources().getColor(matrixView.getColorId(11)));
            matrixView.kings[1].setBackground(getResources().getDrawable(matrixView.getDrawableId(512)));
            matrixView.kings[1].setTextColor(getResources().getColor(matrixView.getColorId(12)));
            matrixView.kings[2].setBackground(getResources().getDrawable(matrixView.getDrawableId(512)));
            matrixView.kings[2].setTextColor(getResources().getColor(matrixView.getColorId(13)));
            matrixView.kings[3].setBackground(getResources().getDrawable(matrixView.getDrawableId(512)));
            matrixView.kings[3].setTextColor(getResources().getColor(matrixView.getColorId(14)));
            // Clears the per-round game state. Zeroing the four end counters matters in challenge
            // mode, where any positive counter after a move ends the game.
            matrixView.blackcolor();
            boss=1;
            rank='E';
            winState = 0;
            globalScore = 0;
            matrixView.merge[6] = 0;
            matrixView.heartEnd = 0;
            matrixView.leafEnd = 0;
            matrixView.gemEnd = 0;
            matrixView.blastEnd = 0;
            matrixView.gameEnd=0;
            matrixView.globalscore=0;
            // Restores HP to 250. The move listener opens the game-over dialog when this reaches
            // 0.
            matrix.HP=250;
            highnow = 0;
          }

    /**
     * Plays the click effect, then opens the in-game menu.
     */
    public void onHomeClick() {
            soundManager.click();
            displayMenuDialog();
        }

    public void playBlastNow() {
            soundManager.playBlast();
        }

    public void bouncePowerOff ( )
    {

    }

    public void bouncePowerOn ( )
    {

    }

    /**
     * In-game menu: restart, exit to the main menu, sound toggle and a help entry that opens the
     * high score dialog.
     */
    private void displayMenuDialog() {
            final MenuDialog menu = new MenuDialog(this, mastersound);
            menu.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            menu.setOnGameMenuClickListener(new OnGameMenuClickListener() {
            @Override
            public void onRestartClick()
                {
                soundManager.click();
                if (mastersound != 0) {play6();}
                if(timemode==1)
                    {
                    mCountDownTimer.cancel();
                    }
                onNewGameClick();
                menu.dismiss();
                }

            @Override
            public void onExitClick() {
                soundManager.click();
                off();
                if (mastersound != 0) {play();}
                menu.dismiss();
                // Leaving a time trial cancels the timer and drops to mode 0, so later guarded
                // cancels skip the stopped timer.
                if ( timemode==1)
                {
                    mCountDownTimer.cancel();
                    timemode=0;
                }
                timeTrialDisappear();
                displayMainMenuDialog();
            }

            @Override
            public void onSettingsClick() {
                // Toggles on the effect player's off flag. Switching off also releases the music;
                // switching on saves the state and plays a click as confirmation.
                if ( soundManager.off == false)
                {
                    soundManager.turnOff();
                    mastersound=0;
                    GamePreferences.saveSoundState(mastersound);
                    off();
                    menu.dismiss();
                }
                else
                {
                    soundManager.turnOn();
                    mastersound=1;
                    GamePreferences.saveSoundState(mastersound);
                    soundManager.click();

                    menu.dismiss();
                }

            }
                    @Override
                    public void onHowToPlay() {
                        soundManager.click();
                        displayHighDialog();
                        menu.dismiss();
                    }

        });
        menu.show();
    }

    /**
     * Main menu. Each start button sets timemode and the board's gamemode together, stops the
     * current music, plays the start tune and resets the round.
     */
    private void displayMainMenuDialog() {
            final LandPageDialog dialog = new LandPageDialog(this, rank, mastersound, menuHighScore,winPicstate);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setOnLandPageDialogClickListener(new OnLandPageDialogClickListener() {
            @Override
            public void onTimeStartClick()
            {
                timeOn();
                timemode=1;
                matrixView.gamemode=1;
                challengeView.setAlpha(0);
                soundManager.click();
                stop();

                // Always true here, so the countdown starts. onNewGameClick then cancels it and
                // starts a fresh one, leaving one timer running.
                if (timemode==1)
                {
                    trialTime();
                }
                if (mastersound != 0) {play6();}
                onNewGameClick();
                dialog.dismiss();
            }

            @Override
            public void onGameStartClick() {
                timeOff();
                timemode=0;
                matrixView.gamemode=0;
                challengeView.setAlpha(0);
                soundManager.click();
                stop();

                // timemode was just set to 0, so no countdown starts in normal mode.
                if (timemode==1)
                {
                    trialTime();
                }
                if (mastersound != 0) {play6();}
                onNewGameClick();
                dialog.dismiss();
            }

            @Override
            public void onChallengeStartClick() {
                timeOff();
                timemode=3;
                matrixView.gamemode=3;
                challengeView.setAlpha(1);
                // New goals are drawn before the board reset, so they apply to the round that
                // starts next.
                generateChallenge();
                soundManager.click();
                stop();

                // timemode is 3 here, so challenge mode runs without a countdown.
                if (timemode==1)
                {
                    trialTime();
                }
                if (mastersound != 0) {play6();}
                onNewGameClick();
                dialog.dismiss();
            }
            @Override
            public void onExitAllClick() {
                soundManager.click();
                if(timemode==1)
                {
                    mCountDownTimer.cancel();
                }
                stopPlayer();
                // Ends the whole app process after cancelling the timer and releasing music.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onAboutClick() {
                displayInfoDialog();

            }

            @Override
            public void onUpgradesClick()
            {
                soundManager.click();
                displayCongratsDialogb();
            }


            @Override
            public void onSettingsClick() {
                soundManager.click();
                // Unlike the in-game menu, this toggle also pauses or resumes the current music
                // track along with the effects.
                if ( soundManager.off == false)
                {
                    soundManager.turnOff();
                    pause();
                    mastersound=0;
                    GamePreferences.saveSoundState(mastersound);
                    off();
                }
                else
                {
                    soundManager.turnOn();
                    resume();
                    mastersound=1;
                    GamePreferences.saveSoundState(mastersound);

                }
            }

            @Override
            public void onHighScoreClick() {
                displayHighDialog();
            }

        });
        dialog.show();
    }

    /**
     * Creates and starts a new countdown in the timer field. Any previous timer must be cancelled
     * by the caller, because the old reference is overwritten. Example: with 9400 ms left, a tick
     * shows 9 seconds. On finish the box shows 0 and the trial dialog opens.
     */
    public void trialTime()
    {
        mCountDownTimer = new CountDownTimer(trialTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentHealth.setHealth(millisUntilFinished/1000);
            }
            @Override
            public void onFinish() {
                currentHealth.setHealth(0L);
                displayTrialDialog();
            }
        }.start();
    }

    /**
     * Copies the board's score into globalScore before showing the loss. The left button returns
     * to the main menu with menu music; the right button starts a new round in the same mode.
     */
    private void displayGameOverDialog() {
            globalScore=matrixView.globalscore;
            final GameDialog dialog = new GameDialog(this, "Oops, you lost! Try again now?", "Cancel", "New Game", currentScore.getmScore());
            dialog.setOnGameDialogClickListener(new OnGameDialogClickListener() {
            @Override
            public void onLeftClick() {
                soundManager.click();
                off();
                if (mastersound != 0) {play();}
                dialog.dismiss();
                if(timemode==1)
                {
                    mCountDownTimer.cancel();
                }
                displayMainMenuDialog();
            }
            @Override
            public void onRightClick() {
                soundManager.click();
                stop();
                dialog.dismiss();
                if (mastersound != 0) { play6(); }
                if(timemode==1)
                {
                    mCountDownTimer.cancel();
                }
                onNewGameClick();
            }
        });
        dialog.show();
    }

    private void displayCongratsDialog() {
            // Cancels the trial countdown so it cannot expire while the victory dialog is open.
            if(timemode==1)
            {
                mCountDownTimer.cancel();
            }
            if ( timemode != 3)
            {
                // Outside challenge mode, marks a new best when the move count is below the saved
                // best. Challenge wins keep the highnow value from onMove.
                if (currentScore.getmScore()<GamePreferences.getBestScore())
                {
                    highnow=1;
                }
                globalScore=matrixView.globalscore;
            }

            // The left button starts a new round; the right button returns to the main menu with
            // menu music.
            final VictoryDialog dialog = new VictoryDialog(this, "New Game", "Continue", currentScore.getmScore(), winState, highnow);
            dialog.setOnVictoryDialogClickListener(new OnVictoryDialogClickListener() {
            @Override
            public void onLeftClick() {
                soundManager.click();
                stop();
                dialog.dismiss();
                if (mastersound != 0) {play6();}
                if(timemode==1)
                {
                    mCountDownTimer.cancel();
                }
                onNewGameClick();
            }

            @Override
            public void onRightClick() {
                soundManager.click();
                stop();
                off();
                if (mastersound != 0) {play();}
                dialog.dismiss();
                if(timemode==1)
                {
                    mCountDownTimer.cancel();
                }
                displayMainMenuDialog();
            }

        });
        dialog.show();
    }

    private void displayAboutDialog()
    {
        final about aboutDialog = new about(this,see1);
        aboutDialog.setOnAboutDialogClickListener(new OnAboutDialogClickListener() {
            @Override
            public void privacy1()
            {
            }

            @Override
            public void notice1() {
            }
        });
        aboutDialog.show();
    }

    private void displayFirstDialog()
    {
        final firstterms dialog = new firstterms(this,see1);
        dialog.setOnFirstDialogClickListener(new OnFirstDialogClickListener() {
            @Override
            public void privacy1a()
            {
            }

            @Override
            public void notice1a() {
            }

            @Override
            public void agreement1a() {

                // Accepting stores policy state 4, so later launches skip this dialog. It also
                // clears the saved best before the age dialog opens.
                GamePreferences.savePolicyState(4);
                GamePreferences.saveBestScore(0);
                dialog.dismiss();
                displayAgeDialog();
            }
        });
        dialog.show();
    }

    /**
     * Reloads the saved best each time so the dialog shows the current value. Its second button
     * opens the upgrades dialog.
     */
    private void displayHighDialog() {

        if (GamePreferences.getBestScore() != 0) {bestMoves = GamePreferences.getBestScore();}
        else {bestMoves = 0;}

        final highscore dialog = new highscore(this,bestMoves, winPicstate);
        dialog.setOnHighDialogClickListener(new OnHighDialogClickListener() {
            @Override
            public void highcancel() { dialog.dismiss(); }
            @Override
            public void highto()
            {
                displayCongratsDialogb();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Info dialog. Its one action closes it and opens the about dialog.
     */
    private void displayInfoDialog() {
        final info dialog = new info(this);
        dialog.setOnInfoDialogClickListener(new OnInfoDialogClickListener() {

            @Override
            public void ofuse() {
                dialog.dismiss();
                displayAboutDialog();
            }
        });
        dialog.show();
    }

    /**
     * Shows the board's running score together with winState.
     */
    private void displayCongratsDialogb() {
        globalScore=matrixView.globalscore;

        final VictoryDialogb dialog = new VictoryDialogb(this, "New Game", "Continue", globalScore, winState);
        dialog.setOnVictoryDialogClickListenerb(new OnVictoryDialogClickListenerb() {


            @Override
            public void howCancel() { soundManager.click();  dialog.dismiss(); }

        });
        dialog.show();
    }

    /**
     * Opened by the countdown's onFinish. The right button calls onNewGameClick while timemode is
     * still 1, which cancels and restarts the countdown for the next round.
     */
    private void displayTrialDialog() {
    globalScore=matrixView.globalscore;
        final TrialDialog dialog = new TrialDialog(this, "Oops, you lost! Try again now?", "Cancel", "New Game", currentScore.getmScore());
        dialog.setOnTrialDialogClickListener(new OnTrialDialogClickListener() {



            @Override
            public void onLeftClickTrial() {
                soundManager.click();
                off();
                if (mastersound != 0) {play();}
                dialog.dismiss();
                displayMainMenuDialog();
            }

            @Override
            public void onRightClickTrial() {
                soundManager.click();
                stop();
                dialog.dismiss();
                if (mastersound != 0) { play6(); }
                onNewGameClick();
            }

        });
        dialog.show();

    }


    private void displayAgeDialog()
    {
        final AgeDialog ageDialog = new AgeDialog(this);
        ageDialog.setOnAgeDialogClickListener(new OnAgeDialogClickListener() {

            @Override
            public void onSubmitClick() {
                mastersound=1;
                soundManager.turnOn();
                if (mastersound != 0) {soundManager.click();}
                if (mastersound != 0) {play();}
                Optimize();
                ageDialog.dismiss();
                displayMainMenuDialog();

            }

        });
        ageDialog.show();

    }

    /**
     * Opens the store listing through the store app, and falls back to the web page if no activity
     * can handle the first intent. Either way, it then cancels the countdown and returns to the
     * main menu.
     */
    public void fullVersion()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=thu.firstshader.highnigh"));
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=thu.firstshader.highnigh"));
            try
            {
                startActivity(intent);
            }
            catch (Exception ignored)
            {
                // no app can open the store page
            }
        }
        mCountDownTimer.cancel();
        displayMainMenuDialog();
    }

    /**
     * Same store lookup as fullVersion, but leaves the timer and dialogs unchanged.
     */
    public void buy()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=thu.firstshader.highnigh"));
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=thu.firstshader.highnigh"));
            try
            {
                startActivity(intent);
            }
            catch (Exception ignored)
            {
                // no app can open the store page
            }
        }
    }

}
