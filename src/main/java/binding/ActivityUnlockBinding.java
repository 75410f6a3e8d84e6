/*
 * Holds final references to the views of one unlock screen and adds no behaviour. All 35 arrive
 * through the single constructor and never change after it. They include pin0Tv to pin9Tv,
 * pinDelIv, four pin dots, a PatternLockView, step labels and tip texts.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;

// View binding of activity_unlock: the root and its 34 views, as UnlockActivity looks them up.
public final class ActivityUnlockBinding {
    public final ConstraintLayout root;
    public final ImageView appLogoIv;
    public final ImageView createBackIv;
    public final ConstraintLayout createHeadView;
    public final ConstraintLayout createMiddleView;
    public final ConstraintLayout createStepView;
    public final ConstraintLayout unlockBgView;
    /**
     * forgetLineView and stepMiddleView are typed as plain View, so only View methods reach them
     * without a cast.
     */
    public final View forgetLineView;
    public final TextView forgetTv;
    public final ConstraintLayout forgetView;
    public final ConstraintLayout patternPinView;
    public final TextView pin0Tv;
    public final TextView pin1Tv;
    public final TextView pin2Tv;
    public final TextView pin3Tv;
    public final TextView pin4Tv;
    public final TextView pin5Tv;
    public final TextView pin6Tv;
    public final TextView pin7Tv;
    public final TextView pin8Tv;
    public final TextView pin9Tv;
    public final ImageView pinDelIv;
    /**
     * pinDot1Iv to pinDot4Iv count from 1, unlike the digit views, which start at pin0Tv.
     */
    public final ImageView pinDot1Iv;
    public final ImageView pinDot2Iv;
    public final ImageView pinDot3Iv;
    public final ImageView pinDot4Iv;
    public final ConstraintLayout pinDotView;
    public final TextView step1Tv;
    public final TextView step2Tv;
    public final View stepMiddleView;
    public final TextView tipTv;
    public final TextView tipTv0;
    public final TextView titleTv;
    /**
     * This is the only view type from outside the platform and AndroidX. It comes from the
     * com.andrognito.patternlockview library, which must be on the classpath for this class to
     * load.
     */
    public final PatternLockView patternView;
    public final ConstraintLayout pinView;

    /**
     * Parameters follow field order exactly. Many share a type, so swapping two, such as pin3Tv
     * and pin4Tv, still compiles but wires the wrong views.
     */
    public ActivityUnlockBinding(
        ConstraintLayout root,
        ImageView appLogoIv,
        ImageView createBackIv,
        ConstraintLayout createHeadView,
        ConstraintLayout createMiddleView,
        ConstraintLayout createStepView,
        ConstraintLayout unlockBgView,
        View forgetLineView,
        TextView forgetTv,
        ConstraintLayout forgetView,
        ConstraintLayout patternPinView,
        TextView pin0Tv,
        TextView pin1Tv,
        TextView pin2Tv,
        TextView pin3Tv,
        TextView pin4Tv,
        TextView pin5Tv,
        TextView pin6Tv,
        TextView pin7Tv,
        TextView pin8Tv,
        TextView pin9Tv,
        ImageView pinDelIv,
        ImageView pinDot1Iv,
        ImageView pinDot2Iv,
        ImageView pinDot3Iv,
        ImageView pinDot4Iv,
        ConstraintLayout pinDotView,
        TextView step1Tv,
        TextView step2Tv,
        View stepMiddleView,
        TextView tipTv,
        TextView tipTv0,
        TextView titleTv,
        PatternLockView patternView,
        ConstraintLayout pinView
    ) {
        // A plain field-by-field copy with no checks: a null passed in stays null in its field.
        this.root = root;
        this.appLogoIv = appLogoIv;
        this.createBackIv = createBackIv;
        this.createHeadView = createHeadView;
        this.createMiddleView = createMiddleView;
        this.createStepView = createStepView;
        this.unlockBgView = unlockBgView;
        this.forgetLineView = forgetLineView;
        this.forgetTv = forgetTv;
        this.forgetView = forgetView;
        this.patternPinView = patternPinView;
        this.pin0Tv = pin0Tv;
        this.pin1Tv = pin1Tv;
        this.pin2Tv = pin2Tv;
        this.pin3Tv = pin3Tv;
        this.pin4Tv = pin4Tv;
        this.pin5Tv = pin5Tv;
        this.pin6Tv = pin6Tv;
        this.pin7Tv = pin7Tv;
        this.pin8Tv = pin8Tv;
        this.pin9Tv = pin9Tv;
        this.pinDelIv = pinDelIv;
        this.pinDot1Iv = pinDot1Iv;
        this.pinDot2Iv = pinDot2Iv;
        this.pinDot3Iv = pinDot3Iv;
        this.pinDot4Iv = pinDot4Iv;
        this.pinDotView = pinDotView;
        this.step1Tv = step1Tv;
        this.step2Tv = step2Tv;
        this.stepMiddleView = stepMiddleView;
        this.tipTv = tipTv;
        this.tipTv0 = tipTv0;
        this.titleTv = titleTv;
        this.patternView = patternView;
        this.pinView = pinView;
    }
}
