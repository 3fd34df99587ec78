/*
 * Binds a list item whose FrameLayout root holds a web view, a progress bar and a frame layout
 * named as a click area. Both inflate overloads delegate to bind, which checks all three views in
 * field order and throws naming the first missing one. A successful bind yields final, non-null
 * references to the views of this one tree.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

/**
 * Holds typed references to the views of R.layout.item_regio_standardweb; the progress bar, click
 * area and web view are all required.
 */
public final class ItemRegioStandardwebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout vgClickArea;

  @NonNull
  public final WebView webView;

  private ItemRegioStandardwebBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progress,
      @NonNull FrameLayout vgClickArea, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.vgClickArea = vgClickArea;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegioStandardwebBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegioStandardwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, and then parent must be
    // non-null; otherwise parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_regio_standardweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegioStandardwebBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing view ends the block and is reported.
    missingId: {
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      FrameLayout vgClickArea = ViewBindings.findChildViewById(rootView, R.id.vgClickArea);
      if (vgClickArea == null) {
        id = R.id.vgClickArea;
        break missingId;
      }

      // The field here is webView, while ActivityDetailBinding names its WebView web; each follows
      // its own layout's ID.
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
      if (webView == null) {
        id = R.id.webView;
        break missingId;
      }

      // The FrameLayout cast of the root comes only after all three lookups succeed.
      return new ItemRegioStandardwebBinding((FrameLayout) rootView, progress, vgClickArea,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
