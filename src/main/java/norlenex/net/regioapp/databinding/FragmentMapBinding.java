/*
 * Binds the fragment_map layout, a RelativeLayout root with one ImageButton, btMapType. Both
 * inflate overloads end in bind, which finds that button and wraps it with the root, or throws if
 * it is absent.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class FragmentMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btMapType;

  private FragmentMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btMapType) {
    this.rootView = rootView;
    this.btMapType = btMapType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is added to parent only when asked. Inflating with attach true would
    // return the parent, whose type need not be RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageButton btMapType = ViewBindings.findChildViewById(rootView, R.id.btMapType);
      if (btMapType == null) {
        id = R.id.btMapType;
        break missingId;
      }
      // The cast assumes the layout's root is a RelativeLayout. Otherwise this throws
      // ClassCastException rather than the missing-view error.
      return new FragmentMapBinding((RelativeLayout) rootView, btMapType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
