/*
 * Binds the fragment_teaser_item layout: a RelativeLayout root with an ImageView and an ExoPlayer
 * PlayerView looked up by id, plus vgTeaserImage, which is the root itself. inflate creates the
 * views and passes the root to bind. bind resolves the two children, fails on the first one
 * missing, and then builds the binding.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import norlenex.net.regioapp.R;

public final class FragmentTeaserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTeaserItemImage;

  @NonNull
  public final PlayerView playerView;

  /**
   * Refers to the same object as getRoot(), so changes made through either one affect a single
   * view.
   */
  @NonNull
  public final RelativeLayout vgTeaserImage;

  private FragmentTeaserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTeaserItemImage, @NonNull PlayerView playerView,
      @NonNull RelativeLayout vgTeaserImage) {
    this.rootView = rootView;
    this.ivTeaserItemImage = ivTeaserItemImage;
    this.playerView = playerView;
    this.vgTeaserImage = vgTeaserImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeaserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeaserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_teaser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeaserItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ImageView ivTeaserItemImage = ViewBindings.findChildViewById(rootView, R.id.ivTeaserItemImage);
      if (ivTeaserItemImage == null) {
        id = R.id.ivTeaserItemImage;
        break missingId;
      }

      // PlayerView comes from the ExoPlayer UI module. Only its presence is checked here, and no
      // player is attached to it.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
      if (playerView == null) {
        id = R.id.playerView;
        break missingId;
      }

      // No lookup or null check is needed here, because the root is reused. This field therefore
      // cannot be missing once the root cast succeeds.
      RelativeLayout vgTeaserImage = (RelativeLayout) rootView;

      return new FragmentTeaserItemBinding((RelativeLayout) rootView, ivTeaserItemImage, playerView,
          vgTeaserImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
