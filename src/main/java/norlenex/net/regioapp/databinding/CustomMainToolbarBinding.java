/*
 * Gives typed access to the custom_main_toolbar layout: a RelativeLayout root holding a title
 * TextView and a FrameLayout home button. Callers either inflate the layout here or pass an
 * already inflated root to bind. On both paths bind resolves the two children and throws if either
 * is absent.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class CustomMainToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final FrameLayout vgHomeButton;

  private CustomMainToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvToolbarTitle, @NonNull FrameLayout vgHomeButton) {
    this.rootView = rootView;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vgHomeButton = vgHomeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, because inflating with attach set would hand back
    // the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.custom_main_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMainToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in order, and the first missing one leaves the block with its id. For
    // example, if neither child exists, the exception names only tvToolbarTitle. The root is cast
    // to RelativeLayout, so a root of another type fails with ClassCastException instead.
    missingId: {
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
      if (tvToolbarTitle == null) {
        id = R.id.tvToolbarTitle;
        break missingId;
      }

      FrameLayout vgHomeButton = ViewBindings.findChildViewById(rootView, R.id.vgHomeButton);
      if (vgHomeButton == null) {
        id = R.id.vgHomeButton;
        break missingId;
      }

      return new CustomMainToolbarBinding((RelativeLayout) rootView, tvToolbarTitle, vgHomeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
