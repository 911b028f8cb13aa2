/*
 * A view binding for the player screen that keeps the constraint-layout root, the Compose view for
 * the controls and the MPVView for playback, all set once in the constructor and never null.
 */
package com.fenvilor.jplayer.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvilor.jplayer.ui.player.MPVView;

public final class PlayerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView controls;

  @NonNull
  public final MPVView player;

  public PlayerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView controls,
      @NonNull MPVView player) {
    this.rootView = rootView;
    this.controls = controls;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor and not any of the child views.
    return rootView;
  }

}
