/*
 * Binds the fragment_dialog_web layout, a LinearLayout root holding a close Button, a FrameLayout
 * named progress and a WebView. Callers get the binding from inflate or bind and then reach the
 * three views through its final fields. Construction happens only after all three lookups succeed.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class FragmentDialogWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClose;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final WebView web;

  private FragmentDialogWebBinding(@NonNull LinearLayout rootView, @NonNull Button btClose,
      @NonNull FrameLayout progress, @NonNull WebView web) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.progress = progress;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the layout's own LinearLayout.
    // Passing true would return the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.fragment_dialog_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks happen in the order btClose, progress, web and stop at the first null, so only one
    // missing id is ever reported. The NullPointerException carries the resource name, not the
    // numeric id, so the message shows which view is missing.
    missingId: {
      Button btClose = ViewBindings.findChildViewById(rootView, R.id.btClose);
      if (btClose == null) {
        id = R.id.btClose;
        break missingId;
      }

      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      WebView web = ViewBindings.findChildViewById(rootView, R.id.web);
      if (web == null) {
        id = R.id.web;
        break missingId;
      }

      return new FragmentDialogWebBinding((LinearLayout) rootView, btClose, progress, web);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
