/*
 * Builds the main screen: a header title and a bottom navigation bar around a navigation host,
 * with a lock check on resume. onCreate inflates activity_main, looks up the three required child
 * views by id and wraps them in a BottomBarBinding, or throws naming the first absent view. It
 * then finds the NavController attached at the nav host and links the bar and the header title to
 * its destination changes. onResume and onRestart coordinate through the static
 * ViewFinder.lockState and ViewFinder.unlocked flags to decide when to show UnlockActivity or
 * finish.
 */
package com.zennovo.kmiii;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zennovo.kmiii.activity.UnlockActivity;
import com.zennovo.locklock.kmiii.R;

import base.BaseAppActivity;

import app.binding.BottomBarBinding;

import runtime.Internals;

import java.lang.ref.WeakReference;

import navbar.NavigationBarView;

import navigation.NavController;
import navigation.NavDestination;
import navigation.ParentViewFunction;
import navigation.ViewNavControllerFunction;

import navigationui.AppBarConfiguration;
import navigationui.NavDestinationListenerWrapper;
import navigationui.NavItemSelectedListener;

import sequence.FilterSequence;
import sequence.IsNullPredicate;
import sequence.ItemSequence;
import sequence.MappingSequence;
import sequence.SequenceFactory;

import util.ViewFinder;

public class MainActivity extends BaseAppActivity {
    /**
     * Assigned in onCreate only when all required views are found; the destination listener later
     * writes the title through its label.
     */
    public BottomBarBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.bar_color));
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_main, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // missingId moves ahead before each lookup, so the exception at the end names the first
        // view that was absent. For example, if header_view exists but main_title_tv does not,
        // missingId holds main_title_tv when the checks fall through.
        int missingId = R.id.header_view;
        ConstraintLayout headerView = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.header_view);
        if (headerView != null) {
            missingId = R.id.main_title_tv;
            TextView titleView = (TextView) ViewFinder.findChildViewById(view, R.id.main_title_tv);
            if (titleView != null) {
                missingId = R.id.nav_view;
                BottomNavigationView bottomNavView = (BottomNavigationView) ViewFinder.findChildViewById(view, R.id.nav_view);
                if (bottomNavView != null) {
                    binding = new BottomBarBinding(rootLayout, rootLayout, headerView, titleView, bottomNavView);
                    setContentView(binding.getRoot());

                    AppBarConfiguration appBarConfiguration = new AppBarConfiguration(
                            R.id.navigation_home, R.id.navigation_encryption, R.id.navigation_setting);
                    View navHostView;
                    // requireViewById exists only from API 28. Older versions use findViewById and
                    // throw the same message themselves, so both paths fail the same way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        navHostView = requireViewById(R.id.nav_host_fragment_activity_main);
                    } else {
                        navHostView = findViewById(R.id.nav_host_fragment_activity_main);
                        if (navHostView == null) {
                            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
                        }
                    }
                    Internals.checkNotNullExpressionValue(navHostView, "requireViewById<View>(activity, viewId)");
                    // Walk up the view hierarchy from the nav host and take the first NavController found.
                    ItemSequence viewSequence = SequenceFactory.generate(navHostView, ParentViewFunction.INSTANCE);
                    MappingSequence controllerSequence = new MappingSequence<>(viewSequence, ViewNavControllerFunction.INSTANCE);
                    FilterSequence.FilterIterator iterator = new FilterSequence<>(
                            controllerSequence, false, IsNullPredicate.INSTANCE).iterator();
                    // Only the first non-null controller is used. If the walk finds none, startup
                    // fails with the nav host id in the message.
                    NavController navController = (NavController) (iterator.hasNext() ? iterator.next() : null);
                    if (navController == null) {
                        throw new IllegalStateException("Activity " + this
                                + " does not have a NavController set on " + R.id.nav_host_fragment_activity_main);
                    }
                    NavigationBarView navView = binding.navBar;
                    Internals.checkNotNullParameter(navView, "navigationBarView");
                    // Taps on bar items navigate through the controller. The controller's listener
                    // holds the bar only through a WeakReference, so registering it does not keep
                    // the bar strongly reachable.
                    navView.setOnItemSelectedListener(new NavItemSelectedListener(navController));
                    WeakReference<NavigationBarView> weakReference = new WeakReference<>(navView);
                    navController.addOnDestinationChangedListener(new NavDestinationListenerWrapper(weakReference,navController));

                    // Keeps the header title in step with the current destination. Home shows the
                    // all_apps string; any other destination shows its label, which string
                    // concatenation turns into the text null when the label is absent.
                    navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
                        @Override
                        public void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
                            if (navDestination.id == R.id.navigation_home) {
                                binding.label.setText(R.string.all_apps);
                            } else {
                                binding.label.setText("" + navDestination.label);
                            }
                        }
                    });
                    // This is the only successful exit; reaching the lines below means one of the
                    // required views was missing.
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // lockState is reset to 0 at the end of every resume, so unless it changes between
        // resumes, the unlock screen is launched each time this activity comes back to the front.
        if (ViewFinder.lockState == 0){
            Intent intent = new Intent(this, UnlockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // unlocked is set before the unlock screen starts, so this activity's onRestart does
            // not see a false flag from this resume.
            ViewFinder.unlocked = true;
            startActivity(intent);
        }
        // After every resume unlocked is true and lockState is 0, whether or not the unlock screen
        // was started.
        ViewFinder.unlocked = true;
        ViewFinder.lockState=0;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the flag is false on restart, it is set back to true and the activity finishes
        // instead of showing again, so a later restart takes the normal path.
        if (!ViewFinder.unlocked) {
            ViewFinder.unlocked = true;
            finish();
        }
    }
}
