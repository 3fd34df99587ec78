/*
 * Inflates or wraps the custom_header_view layout and keeps typed references to its LinearLayout
 * root and the TeaserView inside it. Both inflate overloads lead into bind. bind looks the child
 * up by id and either builds the binding or throws, so every instance has both fields set.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;
import norlenex.net.regiolibrary.gui.teaser.TeaserView;

public final class CustomHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TeaserView teaserView;

  private CustomHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TeaserView teaserView) {
    this.rootView = rootView;
    this.teaserView = teaserView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the new root rather than the parent,
    // while a non-null parent still supplies layout params. When attachToParent is true the parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.custom_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TeaserView teaserView = ViewBindings.findChildViewById(rootView, R.id.teaserView);
      if (teaserView == null) {
        id = R.id.teaserView;
        break missingId;
      }
      return new CustomHeaderViewBinding((LinearLayout) rootView, teaserView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
