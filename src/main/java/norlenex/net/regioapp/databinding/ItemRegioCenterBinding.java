/*
 * Binds a list item layout: a FrameLayout root holding an image, an ExoPlayer player view and a
 * frame layout. Both inflate overloads delegate to bind, which resolves the three views in
 * declared order and throws with the name of the first one not found.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import norlenex.net.regioapp.R;

/**
 * Holds typed references to the views of R.layout.item_regio_center; all three children are
 * required.
 */
public final class ItemRegioCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout videoCard;

  private ItemRegioCenterBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage,
      @NonNull PlayerView playerView, @NonNull FrameLayout videoCard) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.playerView = playerView;
    this.videoCard = videoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegioCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from its XML, so it must be given some
    // before being added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegioCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params suited to that
    // parent without adding it, which is what a list item holder needs; true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_regio_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegioCenterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing view ends the block and is reported.
    missingId: {
      ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
      if (ivImage == null) {
        id = R.id.ivImage;
        break missingId;
      }

      // The result is cast to PlayerView on assignment, so a view of another class carrying this
      // ID throws ClassCastException here rather than being reported as missing.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
      if (playerView == null) {
        id = R.id.playerView;
        break missingId;
      }

      FrameLayout videoCard = ViewBindings.findChildViewById(rootView, R.id.videoCard);
      if (videoCard == null) {
        id = R.id.videoCard;
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups succeed.
      return new ItemRegioCenterBinding((FrameLayout) rootView, ivImage, playerView, videoCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
