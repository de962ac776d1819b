package tyu.firstshader.whatif;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A FrameLayout that inflates score_box and shows one number in textViewScore, plus a second text
 * view for a "+n" bubble that floats up and then hides itself. The same class serves as a score,
 * health or loot box depending on which setters the caller uses. All three counters write to the
 * same textViewScore, so the text always shows whichever was written last. getmScore, getHealth
 * and reduceHealth read the number back from that text rather than from fields, so they need the
 * text to hold a plain integer. animateTextView counts the text from an old value to a new one
 * over one second.
 */
public class ScoreBoxView extends FrameLayout {

    private int score = 0;

    private Animation animation;

    private TextView textViewAnim, textViewScore;

    /**
     * Start and end of the count-up range. setmScore and animateTextView set them, and a later
     * animateTextView call may reuse them.
     */
    int currentStat = 0;
    int finalStat = 0;

    private int Boardscore = 0;
    /**
     * Starts at 200, but resetHealth sets 180, and getHealth and reduceHealth overwrite it from
     * the displayed text.
     */
    private long health = 200;
    private int loot = 2;

    /**
     * scorepoints copies score into its masterScore before setScore replaces score.
     */
    Matrix matrixScore = new Matrix();

    public ScoreBoxView(Context context) {
        this(context, null);
    }

    public ScoreBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Loaded once and reused by every addScore call; the end listener sets the bubble to GONE
        // so it disappears after each float-up.
        animation = AnimationUtils.loadAnimation(context, R.anim.bubble_up);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewAnim.setVisibility(View.GONE);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as the parent, the layout is attached inside the FrameLayout and the call
        // returns this view, so the lookups below search its children.
        View rootView = inflater.inflate(R.layout.score_box, this);
        textViewAnim = (TextView) rootView.findViewById(R.id.score_box_textview_animation);
        textViewScore = (TextView) rootView.findViewById(R.id.score_box_textview_score);
        textViewScore.setText(Integer.toString(score));
        parseAttributes(context, attrs);
    }

    public int getScore() {
        return score;
    }
    public int getmScore(){
        // The value comes from the displayed text, not from score, so this throws
        // NumberFormatException if the text is not an integer.
        Boardscore= Integer.parseInt(textViewScore.getText().toString());
        return Boardscore;
    }
    public long getHealth(){
        // Like getmScore, this parses the text, so the field follows whatever number is shown,
        // even one written by setScore or setLoot.
        health= Long.parseLong(textViewScore.getText().toString());
    return health;
    }
    public int getLoot(){
        return loot;
    }

    public void resetScore() {
        score = 0;
        textViewScore.setText(Integer.toString(score));
    }
    public void resetHealth() {
        health = 180;
        textViewScore.setText(Long.toString(health));
    }

    /**
     * Example: level 3 gives 5 loot, level 1 gives 2, and any other level, such as 2 or 0, gives
     * 3.
     */
    public void resetLoot(int level) {
        if(level==3){
            loot=5;
        }else if(level==1){
            loot=2;
        } else
            loot=3;

        textViewScore.setText(Integer.toString(loot));
        textViewScore.setTextColor(getResources().getColor(R.color.dark));
    }

    public void reduceHealth() {

        // The local variable shadows the field and is computed from the displayed text. Text "1"
        // becomes 0, and text "0" stays 0 instead of dropping to -1.
        int health=Integer.parseInt(textViewScore.getText().toString()) -1;

        if(health<=0){
            textViewScore.setText(Integer.toString(0));
            // The field is re-read from the text just written, so the field and the display agree
            // afterwards.
            this.health= Integer.parseInt(textViewScore.getText().toString());
        }else {
            textViewScore.setText(Integer.toString(health));
            this.health= Integer.parseInt(textViewScore.getText().toString());
        }
    }

    /**
     * Example: with score 10, setmScore(5) records currentStat 10 and finalStat 15, then shows 15
     * at once without animating.
     */
    public void setmScore(int mScore) {
        currentStat=score;
        score +=mScore;
        finalStat=score;
        textViewScore.setText(Integer.toString(score));
    }
    public void setScore(int score) {
        // Must run before score is reassigned so masterScore keeps the old value. For example,
        // with score 40, setScore(55) leaves masterScore at 40 and shows 55.
        scorepoints();
        this.score = score;
        textViewScore.setText(Integer.toString(score));
        textViewScore.setTextSize(20);
        textViewScore.setTextColor(getResources().getColor(R.color.blast));
    }

    public void setHealth(long health) {
        this.health = health;
        textViewScore.setText(Long.toString(health));
        textViewScore.setTextColor(getResources().getColor(R.color.best));
    }

    public void setLoot(int loot) {
        this.loot = loot;
        textViewScore.setText(Integer.toString(loot));
        textViewScore.setTextColor(getResources().getColor(R.color.dark));
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScoreBoxView, 0, 0);
        attributes.recycle();
    }

    public void addScore(int increment) {
        score += increment;
        // Made visible on every call because the previous animation's end listener left it GONE.
        textViewAnim.setVisibility(View.VISIBLE);
        textViewAnim.setText("+" + Integer.toString(increment));
        textViewAnim.startAnimation(animation);
        textViewScore.setText(Integer.toString(score));
    }

    public void scorepoints(){
        matrixScore.masterScore =score;
    }

    // finalValue selects the counter: 2 adds initialValue to the score, 1 adds it to the loot.
    public void animateTextView(int initialValue, int finalValue) {

        // Example: with score 30, animateTextView(20, 2) sets score to 50 and counts the text from
        // 30 to 50.
        if(finalValue == 2) {
            currentStat = score;
            score += initialValue;
            finalStat = score;
        }
        if(finalValue == 1) {
            currentStat = loot;
            loot += initialValue;
            finalStat = loot;
        }
        // Any finalValue other than 1 or 2 changes neither branch, so the animator reuses the last
        // currentStat and finalStat.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentStat, finalStat);
        valueAnimator.setDuration(1000);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current integer, and the last frame leaves finalStat on
                // screen.
                textViewScore.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    public void applyIncrement(int increment) {
    }
}
