/*
 * Holds the root view of the inflated splash layout; instances come only from inflate.
 */
package com.galtania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.galtania.app.R;

/**
 * View binding of activity_splash, which looks up no views.
 */
public final class ActivitySplashBinding {
  @NonNull
  private final View rootView;

  private ActivitySplashBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, detached, for the
    // caller to set as content.
    return new ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
  }
}
