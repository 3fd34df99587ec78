/*
 * Binds the fragment_list layout and exposes five views under its LinearLayout root: a ListView, a
 * SwipeRefreshLayout, and three FrameLayouts named flEmpty, flFailure and progress. inflate
 * produces the root and passes it to bind. bind resolves all five ids and only then constructs the
 * binding, so a caller never sees a partly filled instance.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final FrameLayout flFailure;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flEmpty,
      @NonNull FrameLayout flFailure, @NonNull ListView list, @NonNull FrameLayout progress,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.flFailure = flFailure;
    this.list = list;
    this.progress = progress;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attachment happens below on request. Calling
    // with attachToParent true and a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup either yields a view or records its id and leaves the block. If a layout lacks
    // both list and swipeContainer, the error names list, because list is checked third and
    // swipeContainer fifth.
    missingId: {
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, R.id.flEmpty);
      if (flEmpty == null) {
        id = R.id.flEmpty;
        break missingId;
      }

      FrameLayout flFailure = ViewBindings.findChildViewById(rootView, R.id.flFailure);
      if (flFailure == null) {
        id = R.id.flFailure;
        break missingId;
      }

      ListView list = ViewBindings.findChildViewById(rootView, R.id.list);
      if (list == null) {
        id = R.id.list;
        break missingId;
      }

      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, R.id.swipeContainer);
      if (swipeContainer == null) {
        id = R.id.swipeContainer;
        break missingId;
      }

      return new FragmentListBinding((LinearLayout) rootView, flEmpty, flFailure, list, progress,
          swipeContainer);
    }
    // Control reaches here only after a break. The id is turned into its resource name, and the
    // failure is thrown as a NullPointerException rather than returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
