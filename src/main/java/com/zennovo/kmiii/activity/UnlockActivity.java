/*
 * Presents a lock screen that either checks a drawn pattern against the stored one or walks the
 * user through creating or changing it, with a PIN keypad as the other input. onCreate builds the
 * view binding and reads the stored code, type and display options from the "lock_apps_name"
 * preferences. It also reads the "app_packagename" and "create_password" intent extras, and from
 * all of these picks lockState and unlockType, which decide which views show. Pattern input then
 * goes to patternListener, which uses lockState and drawStage to compare a draw, record a first
 * draw, or confirm and save it. After a successful creation, showSecurityDialog runs unless all
 * three security questions are set, in which case PasswordDoneActivity starts. The static
 * ViewFinder.lockState is set to 0 when the screen is built and to 1 when it is passed, and onStop
 * always starts LockService with a "from_unlock_stop" extra.
 */
package com.zennovo.kmiii.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ActivityUnlockBinding;
import app.binding.SecurityQuestionDialogBinding;
import app.listeners.EditAnswerWatcher;
import app.listeners.QuestionSpinnerListener;
import app.listeners.UnlockBackspaceListener;
import app.listeners.UnlockDigitClickListener;
import app.listeners.UnlockDismissClickListener;
import app.listeners.UnlockDismissListener;
import app.listeners.UnlockQuestionSaveListener;
import app.listeners.UnlockSetupClickListener;

import com.andrognito.patternlockview.PatternLockView;
import com.zennovo.kmiii.service.LockService;
import com.zennovo.locklock.kmiii.R;

import base.BaseAppActivity;

import listener.PatternStateListener;

import patternutil.PatternUtils;

import java.util.ArrayList;
import java.util.List;

import util.ViewFinder;

/**
 * Implements View.OnClickListener only so taps on the back icon reach onBackPressed. The digit
 * keys, backspace, forget link and dialog controls use separate listener objects that are handed
 * this activity, so its public fields are the state they share with it.
 */
public class UnlockActivity
extends BaseAppActivity
implements View.OnClickListener {
    /**
     * Built by hand in onCreate from views looked up one by one, and null before that. Every use
     * below assumes onCreate has already assigned it.
     */
    public ActivityUnlockBinding binding;
    /**
     * Package of the guarded app, taken from the "app_packagename" extra. It becomes null when the
     * extra is absent; then no launcher entry matches and appInfo stays null.
     */
    public String packageName = "";
    /**
     * Launcher activity whose package equals packageName, used for the header icon and label. It
     * is null when no entry matches.
     */
    public ResolveInfo appInfo;
    /**
     * Opened on the "lock_apps_name" file in private mode. The editor below is kept so the confirm
     * step can write through it and commit.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Loaded from "unlock_code" and compared on every unlock attempt. While creating, the first
     * draw overwrites it in memory so the confirm draw has something to match. It reaches
     * preferences only once the two draws agree.
     */
    public String unlockCode = "";
    /**
     * Read from "unlock_code_2" and used here only to pick the header. When both it and unlockCode
     * are empty, the app's own logo and name show.
     */
    public String unlockCodeBackup = "";
    /**
     * Digits typed so far on the PIN keypad. It is set to empty at the end of onCreate.
     */
    public String pinEntry = "";
    public int lockState = 0; // 0: CREATING_NEW_LOCK, 1: UNLOCKING
    public int unlockType = 0; // 0: PATTERN, 1: PIN
    public int drawStage = 0; // 0: FIRST_DRAW, 1: CONFIRM_DRAW

    /**
     * Same object as binding.patternView, kept as a field so the listener can reset, disable and
     * recolor it.
     */
    public PatternLockView patternView;
    /**
     * Digit keys in index order, so entry i is the key for digit i.
     */
    public List<View> pinKeyViews;
    /**
     * The four PIN dot indicators, in order 1 to 4.
     */
    public List<View> dotViews;
    /**
     * Raw "create_password" extra. It may be "create_pattern", "create_pin", "change_pattern" or
     * "change_pin"; any other value, including null, means plain unlocking.
     */
    public String createPasswordMode = "";
    /**
     * Prompt chosen from unlockType. It is written into tipTv0 only when lockState is 1.
     */
    public String tipText = "";
    /**
     * Security question dialog created by showSecurityDialog. It stays null until that method
     * runs.
     */
    public AlertDialog dialog;
    /**
     * Obtained in onCreate from the "vibrator" system service.
     */
    public Vibrator vibrator;

    /**
     * Loaded from "hide_pattern_path", default false. When true, the pattern view runs in stealth
     * mode and does not draw the path.
     */
    public boolean hidePatternPath = false;
    /**
     * Loaded from "vibrate_touch", default true. It switches the pattern view's tactile feedback
     * on or off.
     */
    public boolean vibrateOnTouch = true;

    /**
     * Receives pattern events from patternView. Only onCleared and onComplete do any work, and
     * onComplete acts only when unlockType is 0.
     */
    public PatternStateListener patternListener = new PatternStateListener(){

        @Override
        public void onCleared() {
            // Blanks the hint whenever the drawn pattern is cleared.
            binding.tipTv.setText("");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> list) {
            // Turns the completed dot list into the string form that is compared with the code and
            // stored as the code.
            String pattern = PatternUtils.toPatternString(patternView, list);
            // A completed pattern does nothing while unlockType is 1; the pattern view is hidden
            // in that mode anyway.
            if (unlockType == 0) {
                // lockState 0 is the create or change flow, where drawStage picks between the
                // first draw and the confirmation.
                if (lockState == 0) {
                    if (drawStage == 0) {
                        // A first draw whose string form is shorter than 4 is rejected. drawStage
                        // stays 0, so the next attempt is again a first draw.
                        if (pattern.length() < 4) {
                            // 2: wrong state
                            patternView.setViewMode(2);
                            // The 500 ms delay leaves the error-colored pattern visible before it
                            // is cleared and the hint explains the minimum.
                            new Handler().postDelayed(new Runnable(){

                                @Override
                                public void run() {
                                    patternView.clearPattern();
                                    binding.tipTv.setTextColor(getResources().getColor(R.color.unlock_tip_color));
                                    binding.tipTv.setText(R.string.at_least_4_dots);
                                }
                            }, 500L);
                        } else {
                            // Held only in memory for now. A failed confirmation leaves this value
                            // in place until the next first draw replaces it.
                            unlockCode = pattern;
                            // The next onComplete is treated as the confirmation draw.
                            drawStage = 1;
                            // Both step indicators are tinted white to mark step 2. The mismatch
                            // branch sets them back to white_3.
                            binding.step2Tv.getBackground().setTint(getResources().getColor(R.color.white));
                            binding.step1Tv.getBackground().setTint(getResources().getColor(R.color.white));
                            new Handler().postDelayed(new Runnable(){

                                @Override
                                public void run() {
                                    patternView.clearPattern();
                                    binding.tipTv.setTextColor(getResources().getColor(R.color.blue_2));
                                    binding.tipTv.setText(R.string.draw_confirm);
                                }
                            }, 500L);
                        }
                    } else if (TextUtils.equals(unlockCode, pattern)) {
                        // Disabled so no further draw can arrive during the delayed success
                        // message and navigation.
                        patternView.setEnabled(false);
                        // Written under the same key onCreate reads, with type 0 for pattern.
                        // commit writes synchronously, so the code is stored before the navigation
                        // 800 ms later. "unlock_code_2" is not written here.
                        prefsEditor.putString("unlock_code", pattern);
                        prefsEditor.putInt("unlock_type", 0);
                        prefsEditor.commit();
                        // Finishing creation sets the shared flag the same way a correct unlock
                        // does.
                        ViewFinder.lockState = 1;
                        // The two timers run on one schedule: the success text appears at 300 ms
                        // and the next screen at 800 ms, so the message stays about 500 ms.
                        new Handler().postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                patternView.clearPattern();
                                binding.tipTv.setTextColor(getResources().getColor(R.color.blue_2));
                                binding.tipTv.setText(R.string.create_pattern_success);
                            }
                        }, 300L);
                        new Handler().postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                // If any of the three questions is still empty, the question
                                // dialog opens and this activity stays. Otherwise the activity
                                // finishes and PasswordDoneActivity starts.
                                if (!hasSecurityQuestions()) {
                                    UnlockActivity.showSecurityDialog(UnlockActivity.this);
                                } else {
                                    UnlockActivity.this.finish();
                                    UnlockActivity.startPasswordDoneActivity(UnlockActivity.this);
                                }
                            }
                        }, 800L);
                    } else {
                        // Mismatch: drawStage returns to the first draw and the step indicators
                        // revert, so the user must draw both times again.
                        drawStage = 0;
                        binding.step2Tv.getBackground().setTint(getResources().getColor(R.color.white_3));
                        binding.step1Tv.getBackground().setTint(getResources().getColor(R.color.white_3));
                        new Handler().postDelayed(new Runnable(){

                            @Override
                            public void run() {
                                patternView.clearPattern();
                                binding.tipTv.setTextColor(getResources().getColor(R.color.unlock_tip_color));
                                binding.tipTv.setText(R.string.twice_draw_inconsistent);
                            }
                        }, 500L);
                    }
                } else {
                    // Unlocking compares the draw with the code loaded from "unlock_code".
                    if (TextUtils.equals(unlockCode, pattern)) {
                        ViewFinder.lockState = 1;
                        // A match ends the activity at once, and the return skips the
                        // wrong-pattern feedback below.
                        finish();
                        return;
                    }
                    // Wrong pattern: mode 2 as above, then after 500 ms the view resets with an
                    // error hint. lockState does not change, so the user can simply draw again.
                    patternView.setViewMode(2);
                    new Handler().postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            patternView.clearPattern();
                            binding.tipTv.setTextColor(getResources().getColor(R.color.unlock_tip_color));
                            binding.tipTv.setText(R.string.wrong_pattern);
                        }
                    }, 500L);
                }
            }
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> list) {
        }

        @Override
        public void onStarted() {
        }
    };
    public static final int NO_FLAG = 0;

    /**
     * Builds the security question dialog for the given activity and stores it in
     * unlockActivity.dialog. Its spinner, answer field, close and save buttons are wired to
     * listeners that receive the activity and, for most of them, the binding and the questions
     * list. It is then shown as a full-width sheet at the bottom of the screen.
     */
    public static void showSecurityDialog(UnlockActivity unlockActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(unlockActivity);
        LayoutInflater layoutInflater = LayoutInflater.from(unlockActivity);
        SecurityQuestionDialogBinding securityQuestionDialogBinding = SecurityQuestionDialogBinding.inflate(layoutInflater, null, false);
        // The three stored questions in slot order 1, 2, 3. An unset slot holds an empty string,
        // so the list always has three entries.
        ArrayList<String> questions = new ArrayList<String>();
        questions.add(unlockActivity.prefs.getString("scurity_question_1", ""));
        questions.add(unlockActivity.prefs.getString("scurity_question_2", ""));
        questions.add(unlockActivity.prefs.getString("scurity_question_3", ""));
        // Selects spinner position i for the first slot whose stored text is empty. With question
        // 1 set and question 2 empty, i=0 continues and i=1 selects position 1 and breaks. If all
        // three are set, nothing is selected and the spinner keeps its default position.
        for (int i = 0; i < questions.size(); ++i) {
            if (!TextUtils.isEmpty(questions.get(i))) continue;
            securityQuestionDialogBinding.questionSpinner.setSelection(i);
            break;
        }
        // The spinner listener, answer watcher and save listener all receive this same list
        // instance and binding.
        securityQuestionDialogBinding.questionSpinner.setOnItemSelectedListener(new QuestionSpinnerListener(unlockActivity, securityQuestionDialogBinding, questions));
        securityQuestionDialogBinding.answerInput.addTextChangedListener(new EditAnswerWatcher(unlockActivity, questions, securityQuestionDialogBinding));
        securityQuestionDialogBinding.closeButton.setOnClickListener(new UnlockDismissClickListener(unlockActivity));
        securityQuestionDialogBinding.saveButton.setOnClickListener(new UnlockQuestionSaveListener(unlockActivity, questions, securityQuestionDialogBinding));
        builder.setView(securityQuestionDialogBinding.root);
        // Assigned to the activity field, replacing any earlier dialog reference the activity
        // held.
        unlockActivity.dialog = builder.create();
        unlockActivity.dialog.show();
        // Added after show, and still called for any later dismissal of this dialog.
        unlockActivity.dialog.setOnDismissListener(new UnlockDismissListener(unlockActivity));
        // Shown as a full-width bottom sheet
        Window window = unlockActivity.dialog.getWindow();
        // A null background drops the window's default dialog background, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, with height following the content, at the bottom gravity set above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the Material bottom sheet window animation even though the dialog is a plain
        // AlertDialog.
        window.setWindowAnimations(R.style.Animation_MaterialComponents_BottomSheetDialog);
    }

    /**
     * Opens the screen shown after a new code has been saved. The listener calls it right after
     * finish, which still lets the new activity start.
     */
    public static void startPasswordDoneActivity(UnlockActivity unlockActivity) {
        Intent intent = new Intent(unlockActivity, PasswordDoneActivity.class);
        unlockActivity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An empty or missing "create_password" extra means plain unlocking. Back then launches
        // the home screen before the normal back handling. In any create or change mode the shared
        // flag is set to 1 instead.
        if (TextUtils.isEmpty(createPasswordMode)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            startActivity(intent);
        } else {
            ViewFinder.lockState = 1;
        }
        // Inherited dispatcher from BaseAppActivity, called in both branches.
        backDispatcher.dispatchBack();
    }

    @Override
    public void onClick(View view) {
        // Only create_back_iv is registered with this activity as its click listener, so this
        // check matches every click onCreate wires here.
        if (view.getId() == R.id.create_back_iv) {
            onBackPressed();
        }
    }

    /**
     * Looks up every required view, builds the binding, reads settings, chooses the mode and input
     * type, and wires the listeners. Because of the nesting, one missing view skips all of this
     * setup and ends in the exception at the bottom.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent so it can become the content view directly.
        View rootView = getLayoutInflater().inflate(R.layout.activity_unlock, null, false);
        // missingId always names the view about to be looked up, so a null lookup leaves it
        // pointing at that view. For example, a layout without unlock_pin_3_tv stops with
        // missingId equal to R.id.unlock_pin_3_tv, and the exception names it.
        int missingId = R.id.app_logo_iv;
        ImageView appLogoIv = (ImageView)ViewFinder.findChildViewById(rootView, R.id.app_logo_iv);
        if (appLogoIv != null) {
            missingId = R.id.create_back_iv;
            ImageView createBackIv = (ImageView)ViewFinder.findChildViewById(rootView, R.id.create_back_iv);
            if (createBackIv != null) {
                missingId = R.id.create_head_view;
                ConstraintLayout createHeadView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.create_head_view);
                if (createHeadView != null) {
                    missingId = R.id.create_middle_view;
                    ConstraintLayout createMiddleView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.create_middle_view);
                    if (createMiddleView != null) {
                        missingId = R.id.create_step_view;
                        ConstraintLayout createStepView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.create_step_view);
                        if (createStepView != null) {
                            missingId = R.id.unlock_bg_view;
                            ConstraintLayout unlockBgView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.unlock_bg_view);
                            if (unlockBgView != null) {
                                missingId = R.id.unlock_forget_line_v;
                                View forgetLineView = ViewFinder.findChildViewById(rootView, R.id.unlock_forget_line_v);
                                if (forgetLineView != null) {
                                    missingId = R.id.unlock_forget_tv;
                                    TextView forgetTv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_forget_tv);
                                    if (forgetTv != null) {
                                        missingId = R.id.unlock_forget_view;
                                        ConstraintLayout forgetView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.unlock_forget_view);
                                        if (forgetView != null) {
                                            missingId = R.id.unlock_pattern_pin_view;
                                            ConstraintLayout patternPinView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.unlock_pattern_pin_view);
                                            if (patternPinView != null) {
                                                missingId = R.id.unlock_pin_0_tv;
                                                TextView pin0Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_0_tv);
                                                if (pin0Tv != null) {
                                                    missingId = R.id.unlock_pin_1_tv;
                                                    TextView pin1Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_1_tv);
                                                    if (pin1Tv != null) {
                                                        missingId = R.id.unlock_pin_2_tv;
                                                        TextView pin2Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_2_tv);
                                                        if (pin2Tv != null) {
                                                            missingId = R.id.unlock_pin_3_tv;
                                                            TextView pin3Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_3_tv);
                                                            if (pin3Tv != null) {
                                                                missingId = R.id.unlock_pin_4_tv;
                                                                TextView pin4Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_4_tv);
                                                                if (pin4Tv != null) {
                                                                    missingId = R.id.unlock_pin_5_tv;
                                                                    TextView pin5Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_5_tv);
                                                                    if (pin5Tv != null) {
                                                                        missingId = R.id.unlock_pin_6_tv;
                                                                        TextView pin6Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_6_tv);
                                                                        if (pin6Tv != null) {
                                                                            missingId = R.id.unlock_pin_7_tv;
                                                                            TextView pin7Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_7_tv);
                                                                            if (pin7Tv != null) {
                                                                                missingId = R.id.unlock_pin_8_tv;
                                                                                TextView pin8Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_8_tv);
                                                                                if (pin8Tv != null) {
                                                                                    missingId = R.id.unlock_pin_9_tv;
                                                                                    TextView pin9Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_9_tv);
                                                                                    if (pin9Tv != null) {
                                                                                        missingId = R.id.unlock_pin_del_iv;
                                                                                        ImageView pinDelIv = (ImageView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_del_iv);
                                                                                        if (pinDelIv != null) {
                                                                                            missingId = R.id.unlock_pin_dot_1_iv;
                                                                                            ImageView pinDot1Iv = (ImageView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_dot_1_iv);
                                                                                            if (pinDot1Iv != null) {
                                                                                                missingId = R.id.unlock_pin_dot_2_iv;
                                                                                                ImageView pinDot2Iv = (ImageView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_dot_2_iv);
                                                                                                if (pinDot2Iv != null) {
                                                                                                    missingId = R.id.unlock_pin_dot_3_iv;
                                                                                                    ImageView pinDot3Iv = (ImageView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_dot_3_iv);
                                                                                                    if (pinDot3Iv != null) {
                                                                                                        missingId = R.id.unlock_pin_dot_4_iv;
                                                                                                        ImageView pinDot4Iv = (ImageView)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_dot_4_iv);
                                                                                                        if (pinDot4Iv != null) {
                                                                                                            missingId = R.id.unlock_pin_dot_view;
                                                                                                            ConstraintLayout pinDotView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.unlock_pin_dot_view);
                                                                                                            if (pinDotView != null) {
                                                                                                                missingId = R.id.unlock_step_1_tv;
                                                                                                                TextView step1Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_step_1_tv);
                                                                                                                if (step1Tv != null) {
                                                                                                                    missingId = R.id.unlock_step_2_tv;
                                                                                                                    TextView step2Tv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_step_2_tv);
                                                                                                                    if (step2Tv != null) {
                                                                                                                        missingId = R.id.unlock_step_middle_view;
                                                                                                                        View stepMiddleView = ViewFinder.findChildViewById(rootView, R.id.unlock_step_middle_view);
                                                                                                                        if (stepMiddleView != null) {
                                                                                                                            missingId = R.id.unlock_tip_tv;
                                                                                                                            TextView tipTv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_tip_tv);
                                                                                                                            if (tipTv != null) {
                                                                                                                                missingId = R.id.unlock_tip_tv_0;
                                                                                                                                TextView tipTv0 = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_tip_tv_0);
                                                                                                                                if (tipTv0 != null) {
                                                                                                                                    missingId = R.id.unlock_title_tv;
                                                                                                                                    TextView titleTv = (TextView)ViewFinder.findChildViewById(rootView, R.id.unlock_title_tv);
                                                                                                                                    if (titleTv != null) {
                                                                                                                                        missingId = R.id.unlock_view_pattern;
                                                                                                                                        PatternLockView patternLockView = (PatternLockView)ViewFinder.findChildViewById(rootView, R.id.unlock_view_pattern);
                                                                                                                                        if (patternLockView != null) {
                                                                                                                                            missingId = R.id.unlock_view_pin_view;
                                                                                                                                            ConstraintLayout pinView = (ConstraintLayout)ViewFinder.findChildViewById(rootView, R.id.unlock_view_pin_view);
                                                                                                                                            if (pinView != null) {
                                                                                                                                                // Argument order has to match the
                                                                                                                                                // ActivityUnlockBinding constructor. Many neighbours
                                                                                                                                                // share a type, so swapping two of them would still
                                                                                                                                                // compile.
                                                                                                                                                this.binding = new ActivityUnlockBinding((ConstraintLayout)rootView, appLogoIv, createBackIv, createHeadView, createMiddleView, createStepView, unlockBgView, forgetLineView, forgetTv, forgetView, patternPinView, pin0Tv, pin1Tv, pin2Tv, pin3Tv, pin4Tv, pin5Tv, pin6Tv, pin7Tv, pin8Tv, pin9Tv, pinDelIv, pinDot1Iv, pinDot2Iv, pinDot3Iv, pinDot4Iv, pinDotView, step1Tv, step2Tv, stepMiddleView, tipTv, tipTv0, titleTv, patternLockView, pinView);
                                                                                                                                                // Called after the binding is built, so the binding
                                                                                                                                                // and the displayed tree hold the same view objects.
                                                                                                                                                this.setContentView(rootView);
                                                                                                                                                // Transparent status bar with the layout drawn behind it
                                                                                                                                                Window window = this.getWindow();
                                                                                                                                                // setStatusBarColor takes effect only with the
                                                                                                                                                // translucent flag cleared and
                                                                                                                                                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, which is
                                                                                                                                                // why those two calls come first.
                                                                                                                                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                                                                                                                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                                                                                                                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                                                                                                                                window.setStatusBarColor(Color.TRANSPARENT);
                                                                                                                                                // Looked up by its string name, the same value as
                                                                                                                                                // Context.VIBRATOR_SERVICE.
                                                                                                                                                this.vibrator = (Vibrator)this.getSystemService("vibrator");
                                                                                                                                                // Same file and keys the pattern listener later
                                                                                                                                                // writes through prefsEditor.
                                                                                                                                                this.prefs = this.getSharedPreferences("lock_apps_name", MODE_PRIVATE);
                                                                                                                                                this.prefsEditor = this.prefs.edit();
                                                                                                                                                this.unlockCode = this.prefs.getString("unlock_code", "");
                                                                                                                                                this.unlockCodeBackup = this.prefs.getString("unlock_code_2", "");
                                                                                                                                                // Defaults to 0, pattern. The create and change
                                                                                                                                                // branches below override it, but plain unlocking
                                                                                                                                                // keeps the stored value.
                                                                                                                                                this.unlockType = this.prefs.getInt("unlock_type", 0);
                                                                                                                                                this.hidePatternPath = this.prefs.getBoolean("hide_pattern_path", false);
                                                                                                                                                this.vibrateOnTouch = this.prefs.getBoolean("vibrate_touch", true);
                                                                                                                                                // getStringExtra returns null for a missing extra.
                                                                                                                                                // Both fields tolerate that because the checks below
                                                                                                                                                // all go through TextUtils.
                                                                                                                                                this.packageName = this.getIntent().getStringExtra("app_packagename");
                                                                                                                                                this.createPasswordMode = this.getIntent().getStringExtra("create_password");
                                                                                                                                                Intent intent = new Intent("android.intent.action.MAIN");
                                                                                                                                                intent.addCategory("android.intent.category.LAUNCHER");
                                                                                                                                                // Find the launcher entry of the locked app
                                                                                                                                                ResolveInfo foundInfo = null;
                                                                                                                                                // MATCH_ALL asks the package manager not to filter
                                                                                                                                                // the launcher results. Only the first activity
                                                                                                                                                // whose package equals packageName is kept.
                                                                                                                                                for (ResolveInfo resolveInfo : this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
                                                                                                                                                    if (TextUtils.equals(resolveInfo.activityInfo.packageName, this.packageName)) {
                                                                                                                                                        foundInfo = resolveInfo;
                                                                                                                                                        break;
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                this.appInfo = foundInfo;
                                                                                                                                                this.patternView = this.binding.patternView;
                                                                                                                                                this.patternView.setInStealthMode(this.hidePatternPath);
                                                                                                                                                this.patternView.setTactileFeedbackEnabled(this.vibrateOnTouch);
                                                                                                                                                // Wrong-state drawing uses the same color as the
                                                                                                                                                // error hints in tipTv.
                                                                                                                                                this.patternView.setWrongStateColor(this.getResources().getColor(R.color.unlock_tip_color));
                                                                                                                                                this.patternView.addPatternLockListener(this.patternListener);
                                                                                                                                                // With no code stored under either key, the header
                                                                                                                                                // shows this app's launcher background and name.
                                                                                                                                                // With a code stored and a launcher entry found, it
                                                                                                                                                // shows the guarded app's icon and label. Otherwise
                                                                                                                                                // the layout's defaults stay.
                                                                                                                                                if (TextUtils.isEmpty(this.unlockCode) && TextUtils.isEmpty(this.unlockCodeBackup)) {
                                                                                                                                                    this.binding.appLogoIv.setBackground(this.getDrawable(R.drawable.ic_launcher_background));
                                                                                                                                                    this.binding.tipTv0.setText(this.getString(R.string.app_name));
                                                                                                                                                }
                                                                                                                                                else if (this.appInfo != null) {
                                                                                                                                                    this.binding.appLogoIv.setBackground(this.appInfo.activityInfo.loadIcon(this.getPackageManager()));
                                                                                                                                                    this.binding.tipTv0.setText(this.appInfo.activityInfo.loadLabel(this.getPackageManager()));
                                                                                                                                                }
                                                                                                                                                this.binding.tipTv.setText("");
                                                                                                                                                // Create modes force lockState 0 and set unlockType
                                                                                                                                                // from the mode name, ignoring the stored type.
                                                                                                                                                if (TextUtils.equals("create_pattern", this.createPasswordMode) || TextUtils.equals("create_pin", this.createPasswordMode)) {
                                                                                                                                                    this.binding.createHeadView.setVisibility(View.VISIBLE);
                                                                                                                                                    this.binding.titleTv.setText(R.string.create_password);
                                                                                                                                                    if (TextUtils.equals("create_pattern", this.createPasswordMode)) {
                                                                                                                                                        this.binding.tipTv0.setText(R.string.create_unlock_pattern);
                                                                                                                                                        this.unlockType = 0;
                                                                                                                                                    } else {
                                                                                                                                                        this.binding.tipTv0.setText(R.string.create_unlock_pin);
                                                                                                                                                        this.unlockType = 1;
                                                                                                                                                    }
                                                                                                                                                    this.lockState = 0;
                                                                                                                                                } else if (TextUtils.equals("change_pattern", this.createPasswordMode) || TextUtils.equals("change_pin", this.createPasswordMode)) {
                                                                                                                                                    this.binding.createHeadView.setVisibility(View.VISIBLE);
                                                                                                                                                    this.binding.titleTv.setText(R.string.change_password);
                                                                                                                                                    if (TextUtils.equals("change_pattern", this.createPasswordMode)) {
                                                                                                                                                        this.binding.tipTv0.setText(R.string.create_unlock_pattern);
                                                                                                                                                        this.unlockType = 0;
                                                                                                                                                    } else {
                                                                                                                                                        this.binding.tipTv0.setText(R.string.create_unlock_pin);
                                                                                                                                                        this.unlockType = 1;
                                                                                                                                                    }
                                                                                                                                                    this.lockState = 0;
                                                                                                                                                } else {
                                                                                                                                                    // Plain mode: the creation header is hidden. With no
                                                                                                                                                    // stored code the screen goes into creation using
                                                                                                                                                    // the stored unlockType; otherwise it unlocks.
                                                                                                                                                    this.binding.createHeadView.setVisibility(View.GONE);
                                                                                                                                                    if (TextUtils.isEmpty(this.unlockCode)) {
                                                                                                                                                        this.binding.tipTv0.setText(R.string.create_unlock_pattern);
                                                                                                                                                        this.lockState = 0;
                                                                                                                                                    } else {
                                                                                                                                                        this.lockState = 1;
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                // unlockType picks the visible input: 0 shows the
                                                                                                                                                // pattern view, and any other value shows the PIN
                                                                                                                                                // dots and keypad.
                                                                                                                                                if (this.unlockType == 0) {
                                                                                                                                                    this.binding.pinDotView.setVisibility(View.GONE);
                                                                                                                                                    this.binding.pinView.setVisibility(View.GONE);
                                                                                                                                                    this.binding.patternView.setVisibility(View.VISIBLE);
                                                                                                                                                    this.tipText = this.getString(R.string.draw_pattern);
                                                                                                                                                } else {
                                                                                                                                                    this.binding.pinDotView.setVisibility(View.VISIBLE);
                                                                                                                                                    this.binding.pinView.setVisibility(View.VISIBLE);
                                                                                                                                                    this.binding.patternView.setVisibility(View.GONE);
                                                                                                                                                    this.tipText = this.getString(R.string.enter_pin);
                                                                                                                                                }
                                                                                                                                                // Creation hides the app logo and shows the middle
                                                                                                                                                // and step area. Unlocking does the reverse and
                                                                                                                                                // replaces whatever tipTv0 held, including the app
                                                                                                                                                // label set above, with the draw or enter prompt.
                                                                                                                                                if (this.lockState == 0) {
                                                                                                                                                    this.binding.appLogoIv.setVisibility(View.GONE);
                                                                                                                                                    this.binding.createMiddleView.setVisibility(View.VISIBLE);
                                                                                                                                                } else {
                                                                                                                                                    this.binding.appLogoIv.setVisibility(View.VISIBLE);
                                                                                                                                                    this.binding.createMiddleView.setVisibility(View.GONE);
                                                                                                                                                    this.binding.tipTv0.setText(this.tipText);
                                                                                                                                                }
                                                                                                                                                // Rebuilt on every onCreate, so a recreated activity
                                                                                                                                                // never keeps keys from an earlier view tree.
                                                                                                                                                this.pinKeyViews = new ArrayList();
                                                                                                                                                this.dotViews = new ArrayList();
                                                                                                                                                this.pinKeyViews.add(this.binding.pin0Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin1Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin2Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin3Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin4Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin5Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin6Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin7Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin8Tv);
                                                                                                                                                this.pinKeyViews.add(this.binding.pin9Tv);
                                                                                                                                                this.dotViews.add(this.binding.pinDot1Iv);
                                                                                                                                                this.dotViews.add(this.binding.pinDot2Iv);
                                                                                                                                                this.dotViews.add(this.binding.pinDot3Iv);
                                                                                                                                                this.dotViews.add(this.binding.pinDot4Iv);
                                                                                                                                                this.pinEntry = "";
                                                                                                                                                int digit = 0;
                                                                                                                                                // Index and digit are the same number because
                                                                                                                                                // pinKeyViews was filled from pin0Tv to pin9Tv in
                                                                                                                                                // order. For example, index 7 is pin7Tv and gets a
                                                                                                                                                // listener for digit 7.
                                                                                                                                                while (digit < 10) {
                                                                                                                                                    this.pinKeyViews.get(digit).setOnClickListener(new UnlockDigitClickListener(this, digit));
                                                                                                                                                    ++digit;
                                                                                                                                                }
                                                                                                                                                // The backspace key and the forget link each get
                                                                                                                                                // their own listener object holding this activity.
                                                                                                                                                this.binding.pinDelIv.setOnClickListener(new UnlockBackspaceListener(this));
                                                                                                                                                this.binding.forgetTv.setOnClickListener(new UnlockSetupClickListener(this));
                                                                                                                                                // The forget link shows only while unlocking with
                                                                                                                                                // all three questions stored. INVISIBLE, unlike
                                                                                                                                                // GONE, keeps its space, so the layout does not
                                                                                                                                                // shift between modes.
                                                                                                                                                if (this.lockState == 1 && this.hasSecurityQuestions()) {
                                                                                                                                                    this.binding.forgetView.setVisibility(View.VISIBLE);
                                                                                                                                                } else {
                                                                                                                                                    this.binding.forgetView.setVisibility(View.INVISIBLE);
                                                                                                                                                }
                                                                                                                                                this.binding.createBackIv.setOnClickListener(this);
                                                                                                                                                // Set to 0 every time this screen is built. The
                                                                                                                                                // correct-unlock, save and create-mode back paths
                                                                                                                                                // set it to 1.
                                                                                                                                                ViewFinder.lockState = 0;
                                                                                                                                                // Returning here skips the exception, which is
                                                                                                                                                // reached only when some lookup above returned null.
                                                                                                                                                return;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the message identifies the
        // exact missing view.
        String message = "Missing required view with ID: ";
        message = message.concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on every stop, including the one that follows finish after a correct unlock. Each time
     * it starts LockService with "from_unlock_stop" set to true.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Any exception from startService is caught and ignored, so the stop completes either way.
        try {
            Intent intent = new Intent(this, LockService.class);
            intent.putExtra("from_unlock_stop", true);
            this.startService(intent);
        }catch (Exception e){}
    }

    /**
     * True only when all three question keys hold non-empty text; one empty key makes it false.
     * Both the post-creation dialog decision and the forget link's visibility depend on it.
     */
    public final boolean hasSecurityQuestions() {
        return !TextUtils.isEmpty(this.prefs.getString("scurity_question_1", "")) && !TextUtils.isEmpty(this.prefs.getString("scurity_question_2", "")) && !TextUtils.isEmpty(this.prefs.getString("scurity_question_3", ""));
    }

}
