package tyu.firstshader.whatif;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easyandroidanimations.library.PuffInAnimation;
import com.easyandroidanimations.library.ScaleInAnimation;
import com.easyandroidanimations.library.ShakeAnimation;

/**
 * Shows a loss dialog from trial_dialog. Two images get an entrance animation and then a slow
 * shake lasting about 200 seconds, and the pointslose text counts up from 0 to points over two
 * seconds. The left and right buttons forward to onLeftClickTrial and onRightClickTrial of the
 * listener set after construction. The dialog cannot be cancelled and no button dismisses it
 * itself, so the listener has to close it.
 */
public class TrialDialog extends Dialog {
    private OnTrialDialogClickListener listener;
    View contentView;

    /**
     * Must be assigned before animateTextView runs in the constructor, because the animator's
     * update callback writes into it.
     */
    TextView pointslose=null;
    public TrialDialog(Context context, String titles, String victory_message, String wintext, int points)  {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = getLayoutInflater();

        contentView = inflater.inflate(R.layout.trial_dialog, null);


        pointslose=(TextView)contentView.findViewById(R.id.pointsloset);

        ImageView loseImage=(ImageView)contentView.findViewById(R.id.loseImaget);
        ImageView lose1Image=(ImageView)contentView.findViewById(R.id.lose1t);

        ScaleInAnimation scaleInAnimationlose=new ScaleInAnimation(loseImage);
        scaleInAnimationlose.animate();

        ShakeAnimation shakeAnimationlose=new ShakeAnimation(loseImage);
        // 70 shakes spread over 200000 ms come to about 2.9 seconds per shake.
        shakeAnimationlose.setNumOfShakes(70).setDuration(200000).setShakeDistance(5f).animate();

        PuffInAnimation puffInAnimationlose=new PuffInAnimation(lose1Image);
        puffInAnimationlose.animate();

        ShakeAnimation shakeAnimationlose1=new ShakeAnimation(lose1Image);
        // 40 shakes over the same 200000 ms take about 5 seconds each, slower than the shake on
        // loseImage.
        shakeAnimationlose1.setNumOfShakes(40).setDuration(200000).setShakeDistance(5f).animate();

        // The count starts here in the constructor, so its two seconds run from construction, not
        // from show.
        animateTextView(points);

        final Button leftButton = (Button) contentView.findViewById(R.id.game_dialog_button_leftt);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored until setOnTrialDialogClickListener has been called.
                if (listener != null) {
                    listener.onLeftClickTrial();
                }
            }
        });

        final Button rightButton = (Button) contentView.findViewById(R.id.game_dialog_button_rightt);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClickTrial();
                }
            }
        });

        // Not cancelable: the back key does nothing, so the buttons are the only way out.
        setCancelable(false);

        setContentView(contentView);
    }

    public void setOnTrialDialogClickListener(OnTrialDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: points 120 steps the text from 0 up to 120 over 2000 ms.
     */
    public void animateTextView(int points) {
        ValueAnimator difference= ValueAnimator.ofInt(0, points);
        difference.setDuration(2000);

        difference.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pointslose.setText(animation.getAnimatedValue().toString());
            }
        });
        difference.start();

    }

}
