/*
 * Builds a settings screen. onCreateView inflates the layout, checks that each required view
 * exists, and wraps the views in a SettingsBinding. It then restores three switches and the unlock
 * type from the "lock_apps_name" preferences and attaches listeners. onClick routes taps by view
 * ID: three of them start an activity (change password, icon disguise, share), and the others open
 * a popup or dialog built on the spot (unlock type, security answers, star rating). The public
 * fields hold shared state (preferences, editor, flags, the open popup and dialogs), and each
 * listener class receives this fragment. onCreateView must run before onResume or onClick, because
 * both use preferences and binding assigned there.
 */
package com.zennovo.kmiii.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.zennovo.kmiii.activity.IconDisguiseActivity;
import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import java.util.ArrayList;

import app.binding.RowBinding;
import app.binding.SecurityQuestionDialogBinding;
import app.binding.SettingsBinding;

import util.ViewFinder;

import settings.HidePatternPathListener;
import settings.LockNewAppListener;
import settings.PasswordTypeCheckedListener;
import settings.PatternRadioClickListener;
import settings.PinRadioClickListener;
import settings.RateStarSaveListener;
import settings.SecurityQuestionCancelListener;
import settings.SecurityQuestionSaveListener;
import settings.SecurityQuestionSelectedListener;
import settings.SecurityQuestionTextWatcher;
import settings.SettingViewModel;
import settings.VibrateTouchListener;

public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned only when every required view is found in onCreateView, and cleared again in
     * onDestroyView.
     */
    public SettingsBinding binding;
    public Context context;

    /**
     * Both are opened once in onCreateView on the "lock_apps_name" file, and the editor is kept
     * for later writes. Writes through the editor persist only after apply or commit.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Mirrors the stored "unlock_type" value. 0 selects the pattern label and the "change_pattern"
     * extra, and any other value selects the PIN variants.
     */
    public int unlockType = 0;
    /**
     * A new popup is created on each tap of lockTypeTv, replacing whatever this field held before.
     */
    public PopupWindow popupWindow;

    /**
     * Each tap that opens a dialog stores it here, and the listener classes, which receive this
     * fragment, can reach it through these public fields.
     */
    public AlertDialog securityDialog;
    public AlertDialog alertDialog;
    public AlertDialog rateDialog;

    /**
     * These initial values match the defaults used when the preferences hold no entry, so the
     * fields agree with the switches even before the first read.
     */
    public boolean hidePatternPath = false;
    public boolean vibrateTouch = true;
    public boolean lockNewApp = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingViewModel settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // Every view of the layout is required; the first missing one is reported below.
        int missingId;
        // Each lookup sets missingId before it runs, so a break out of this block leaves missingId
        // on the first view that was not found.
        settingViews: {
            missingId = R.id.change_password_iv;
            ShapeableImageView changePasswordIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (changePasswordIv == null) break settingViews;
            missingId = R.id.change_password_view;
            ConstraintLayout changePasswordView = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (changePasswordView == null) break settingViews;
            missingId = R.id.constraintLayout12;
            ConstraintLayout constraintLayout12 = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (constraintLayout12 == null) break settingViews;
            missingId = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (constraintLayout2 == null) break settingViews;
            missingId = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (constraintLayout3 == null) break settingViews;
            missingId = R.id.constraintLayout4;
            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (constraintLayout4 == null) break settingViews;
            missingId = R.id.constraintLayout6;
            ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (constraintLayout6 == null) break settingViews;
            missingId = R.id.constraintLayout7;
            ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (constraintLayout7 == null) break settingViews;
            missingId = R.id.constraintLayout9;
            ConstraintLayout constraintLayout9 = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (constraintLayout9 == null) break settingViews;
            missingId = R.id.hide_pattern_path_iv;
            ShapeableImageView hidePatternPathIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (hidePatternPathIv == null) break settingViews;
            missingId = R.id.hide_pattern_path_switch;
            SwitchCompat hidePatternPathSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, missingId);
            if (hidePatternPathSwitch == null) break settingViews;
            missingId = R.id.icon_disguise_iv;
            ShapeableImageView iconDisguiseIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (iconDisguiseIv == null) break settingViews;
            missingId = R.id.icon_disguise_view;
            ConstraintLayout iconDisguiseView = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (iconDisguiseView == null) break settingViews;
            missingId = R.id.lock_new_apps_iv;
            ShapeableImageView lockNewAppsIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (lockNewAppsIv == null) break settingViews;
            missingId = R.id.lock_new_apps_switch;
            SwitchCompat lockNewAppsSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, missingId);
            if (lockNewAppsSwitch == null) break settingViews;
            missingId = R.id.lock_type_tv;
            TextView lockTypeTv = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (lockTypeTv == null) break settingViews;
            missingId = R.id.others_tv;
            TextView othersTv = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (othersTv == null) break settingViews;
            missingId = R.id.password_tv;
            TextView passwordTv = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (passwordTv == null) break settingViews;
            missingId = R.id.password_type_iv;
            ShapeableImageView passwordTypeIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (passwordTypeIv == null) break settingViews;
            missingId = R.id.regular_tv;
            TextView regularTv = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (regularTv == null) break settingViews;
            missingId = R.id.security_qiestion_view;
            ConstraintLayout securityQiestionView = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (securityQiestionView == null) break settingViews;
            missingId = R.id.security_question_iv;
            ShapeableImageView securityQuestionIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (securityQuestionIv == null) break settingViews;
            missingId = R.id.share_iv;
            ShapeableImageView shareIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (shareIv == null) break settingViews;
            missingId = R.id.share_view;
            ConstraintLayout shareView = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (shareView == null) break settingViews;
            missingId = R.id.star_rate_iv;
            ShapeableImageView starRateIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (starRateIv == null) break settingViews;
            missingId = R.id.star_rate_view;
            ConstraintLayout starRateView = (ConstraintLayout) ViewFinder.findChildViewById(view, missingId);
            if (starRateView == null) break settingViews;
            missingId = R.id.vibrate_iv;
            ShapeableImageView vibrateIv = (ShapeableImageView) ViewFinder.findChildViewById(view, missingId);
            if (vibrateIv == null) break settingViews;
            missingId = R.id.vibrate_switch;
            SwitchCompat vibrateSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, missingId);
            if (vibrateSwitch == null) break settingViews;

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new SettingsBinding(root, changePasswordIv, changePasswordView, constraintLayout12,
                    constraintLayout2, constraintLayout3, constraintLayout4, constraintLayout6,
                    constraintLayout7, constraintLayout9, hidePatternPathIv, hidePatternPathSwitch, iconDisguiseIv,
                    iconDisguiseView, lockNewAppsIv, lockNewAppsSwitch, lockTypeTv, othersTv,
                    passwordTv, passwordTypeIv, regularTv, securityQiestionView, securityQuestionIv,
                    shareIv, shareView, starRateIv, starRateView,
                    vibrateIv, vibrateSwitch);
            // Kept so the dialog builders in onClick can use it.
            this.context = getContext();

            preferences = getContext().getSharedPreferences("lock_apps_name",
                    Context.MODE_PRIVATE);
            editor = preferences.edit();

            // All six clickable views share this fragment as their listener, and onClick tells
            // them apart by view ID.
            binding.lockTypeTv.setOnClickListener(this);
            binding.changePasswordView.setOnClickListener(this);
            binding.securityQiestionView.setOnClickListener(this);
            binding.iconDisguiseView.setOnClickListener(this);
            binding.shareView.setOnClickListener(this);
            binding.starRateView.setOnClickListener(this);

            // The defaults apply when a key was never written: the path is shown, vibration is on,
            // and new apps are not locked.
            hidePatternPath = preferences.getBoolean("hide_pattern_path", false);
            vibrateTouch = preferences.getBoolean("vibrate_touch", true);
            lockNewApp = preferences.getBoolean("lock_new_app", false);

            // The checked states are restored before the change listeners are attached, so
            // restoring them cannot fire the listeners and write back to preferences.
            binding.hidePatternPathSwitch.setChecked(hidePatternPath);
            binding.vibrateSwitch.setChecked(vibrateTouch);
            binding.lockNewAppsSwitch.setChecked(lockNewApp);

            binding.hidePatternPathSwitch.setOnCheckedChangeListener(new HidePatternPathListener(this));
            binding.vibrateSwitch.setOnCheckedChangeListener(new VibrateTouchListener(this));
            binding.lockNewAppsSwitch.setOnCheckedChangeListener(new LockNewAppListener(this));

            // An absent key falls back to 0, so a fresh install shows the pattern label.
            unlockType = preferences.getInt("unlock_type", 0);
            binding.lockTypeTv.setText(unlockType == 0 ? R.string.pattern : R.string.pin_code);

            return root;
        }
        // Reached only through a break out of the block above. If vibrate_switch were absent, for
        // example, the message would end with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null until onCreateView assigns it again, and code that dereferences binding must not
        // run in between.
        binding = null;
    }

    /**
     * Re-reads the stored unlock type so the label matches preferences each time the fragment
     * resumes, not only when the view is created. It dereferences preferences and binding, so it
     * depends on onCreateView having succeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        unlockType = preferences.getInt("unlock_type", 0);
        binding.lockTypeTv.setText(unlockType == 0 ? R.string.pattern : R.string.pin_code);
    }

    @Override
    public void onClick(View view) {
        // Cases that break leave an intent here for the single startActivity call at the end,
        // while cases that show a popup or dialog return early.
        Intent intent;
        switch (view.getId()) {
            case R.id.change_password_view:
                intent = new Intent(getContext(), UnlockActivity.class);
                // The extra tells UnlockActivity which credential to change. For example,
                // unlockType 1 sends "change_pin".
                intent.putExtra("create_password", unlockType == 0 ? "change_pattern" : "change_pin");
                // NEW_TASK is set on the password and disguise intents, but not on the share
                // chooser.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case R.id.icon_disguise_view:
                // Sets the shared static lockState to 1 before another activity is launched. The
                // share case does the same.
                ViewFinder.lockState = 1;
                intent = new Intent(getContext(), IconDisguiseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case R.id.lock_type_tv:
                popupWindow = new PopupWindow(getContext());

                LayoutInflater layoutInflater = getLayoutInflater();
                View popupView = layoutInflater
                        .inflate(R.layout.popup_window_password_type, null, false);
                // Follows the same first-missing-view pattern as onCreateView, applied to the
                // popup layout.
                int popupMissingId;
                popupViews: {
                    popupMissingId = R.id.password_type_rg;
                    RadioGroup passwordTypeRg = (RadioGroup) ViewFinder.findChildViewById(popupView, popupMissingId);
                    if (passwordTypeRg == null) break popupViews;
                    popupMissingId = R.id.pattern_rb;
                    RadioButton patternRb = (RadioButton) ViewFinder.findChildViewById(popupView, popupMissingId);
                    if (patternRb == null) break popupViews;
                    popupMissingId = R.id.pin_rb;
                    RadioButton pinRb = (RadioButton) ViewFinder.findChildViewById(popupView, popupMissingId);
                    if (pinRb == null) break popupViews;

                    ConstraintLayout popupRoot = (ConstraintLayout) popupView;
                    ((RadioButton) passwordTypeRg.getChildAt(unlockType)).setChecked(true);
                    patternRb.setOnClickListener(new PatternRadioClickListener(this));
                    pinRb.setOnClickListener(new PinRadioClickListener(this));
                    passwordTypeRg.setOnCheckedChangeListener(new PasswordTypeCheckedListener(this));

                    // The sizes wrap the popup layout. A background drawable together with
                    // outside-touchable lets a touch outside the popup dismiss it, and focusable
                    // lets it take input and back presses.
                    popupWindow.setContentView(popupRoot);
                    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    // Anchored so it drops down just below the lock-type label.
                    popupWindow.showAsDropDown(binding.lockTypeTv);
                    return;
                }
                // Reached only when a break leaves popupViews, so popupMissingId names the first
                // popup view that was not found.
                throw new NullPointerException("Missing required view with ID: ".concat(popupView.getResources().getResourceName(popupMissingId)));
            case R.id.security_qiestion_view:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                SecurityQuestionDialogBinding securityQuestionDialogBinding = SecurityQuestionDialogBinding.inflate(LayoutInflater.from(context), null, false);
                // The list holds the three stored answers in order, with "" for any never saved.
                // The same list instance is handed to the selection listener, the text watcher and
                // the save listener.
                ArrayList<String> securityAnswers = new ArrayList<>();
                securityAnswers.add(preferences.getString("scurity_question_1", ""));
                securityAnswers.add(preferences.getString("scurity_question_2", ""));
                securityAnswers.add(preferences.getString("scurity_question_3", ""));

                // Stops at the first empty answer, so the spinner opens on that question.
                for (int i = 0; i < securityAnswers.size(); i++) {
                    // Example: if the stored answers are "x", "" and "", the spinner starts at
                    // index 1. If all three are filled, setSelection is not called and the spinner
                    // keeps its default position.
                    if (TextUtils.isEmpty(securityAnswers.get(i))) {
                        securityQuestionDialogBinding.questionSpinner.setSelection(i);
                        break;
                    }
                }
                securityQuestionDialogBinding.questionSpinner.setOnItemSelectedListener(new SecurityQuestionSelectedListener(this, securityQuestionDialogBinding, securityAnswers));
                securityQuestionDialogBinding.answerInput.addTextChangedListener(new SecurityQuestionTextWatcher(this, securityAnswers, securityQuestionDialogBinding));
                securityQuestionDialogBinding.closeButton.setOnClickListener(new SecurityQuestionCancelListener(this));
                securityQuestionDialogBinding.saveButton.setOnClickListener(new SecurityQuestionSaveListener(this, securityAnswers, securityQuestionDialogBinding));
                builder.setView(securityQuestionDialogBinding.root);
                securityDialog = builder.create();
                securityDialog.show();
                // The window is adjusted after show(). It gets no background drawable, is pinned
                // to the bottom at full width, and uses the bottom-sheet animation, so the dialog
                // slides up like a bottom sheet.
                Window window = securityDialog.getWindow();
                window.setBackgroundDrawable(null);
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.Animation_MaterialComponents_BottomSheetDialog);
                return;
            case R.id.share_view:
                ViewFinder.lockState = 1;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The shared text is the app name, a space, then a store details link built from
                // this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                shareIntent.setType("text/plain");
                // A chooser lets the user pick the app that receives the text, with the app name
                // as its title.
                intent = Intent.createChooser(shareIntent, getResources().getString(R.string.app_name));
                break;
            case R.id.star_rate_view:
                // Falls back to 1 star when no rating has been saved.
                int currentRate = preferences.getInt("rate_star", 1);
                AlertDialog.Builder rateBuilder = new AlertDialog.Builder(context);
                View rateView = LayoutInflater.from(context).inflate(R.layout.dialog_rate_star, null, false);
                int rateMissingId;
                // Follows the same first-missing-view pattern. textView8 and textView9 are only
                // checked and handed to RowBinding.
                rateViews: {
                    rateMissingId = R.id.rate_bar;
                    AppCompatRatingBar rateBar = (AppCompatRatingBar) ViewFinder.findChildViewById(rateView, rateMissingId);
                    if (rateBar == null) break rateViews;
                    rateMissingId = R.id.rate_bar_save_tv;
                    TextView rateBarSaveTv = (TextView) ViewFinder.findChildViewById(rateView, rateMissingId);
                    if (rateBarSaveTv == null) break rateViews;
                    rateMissingId = R.id.textView8;
                    TextView textView8 = (TextView) ViewFinder.findChildViewById(rateView, rateMissingId);
                    if (textView8 == null) break rateViews;
                    rateMissingId = R.id.textView9;
                    TextView textView9 = (TextView) ViewFinder.findChildViewById(rateView, rateMissingId);
                    if (textView9 == null) break rateViews;

                    ConstraintLayout rateRoot = (ConstraintLayout) rateView;
                    RowBinding rateBinding = new RowBinding(rateRoot, rateBar, rateBarSaveTv, textView8, textView9);
                    // The stored int is passed to setRating, which takes a float, so a saved 4
                    // shows as four full stars.
                    rateBar.setRating(currentRate);
                    rateBuilder.setView(rateRoot);
                    rateDialog = rateBuilder.create();
                    rateDialog.show();
                    // The save listener receives the binding so it can read the bar's rating when
                    // tapped.
                    rateBarSaveTv.setOnClickListener(new RateStarSaveListener(this, rateBinding));
                    // Styled the same way as the security dialog: bottom-aligned, full width, with
                    // the bottom-sheet animation.
                    Window rateWindow = rateDialog.getWindow();
                    rateWindow.setBackgroundDrawable(null);
                    rateWindow.setGravity(Gravity.BOTTOM);
                    rateWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rateWindow.setWindowAnimations(R.style.Animation_MaterialComponents_BottomSheetDialog);
                    return;
                }
                // Reached only through a break out of rateViews, so rateMissingId names the
                // missing dialog view.
                throw new NullPointerException("Missing required view with ID: ".concat(rateView.getResources().getResourceName(rateMissingId)));
            // Any view ID not listed above is ignored.
            default:
                return;
        }
        // Only the change-password, icon-disguise and share cases reach this line, each with
        // intent assigned.
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass, so results sent to this fragment are not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
