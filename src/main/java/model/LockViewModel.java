package model;

import androidx.lifecycle.ViewModel;

// View model that HomeFragment creates in its store; it holds nothing.
public class LockViewModel extends ViewModel {
}
