/*
 * Wraps the activity_detail view tree in one object of typed, non-null view references. Both
 * inflate overloads lead to bind. bind looks up each required view under the root, builds a nested
 * toolbar binding from the included layout, and throws if any view is absent. The constructor is
 * private and only stores what bind found, so every instance comes from bind and holds a complete
 * set of views.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

/**
 * Holds typed references to the views of R.layout.activity_detail; customToolbar is the binding of
 * the included custom_main_toolbar.
 */
public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomMainToolbarBinding customToolbar;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView web;

  private ActivityDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMainToolbarBinding customToolbar, @NonNull FrameLayout progress,
      @NonNull Toolbar toolbar, @NonNull WebView web) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.progress = progress;
    this.toolbar = toolbar;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout; it is the same object that bind cast
    // and stored.
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so a caller
    // that adds this root elsewhere must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so here
    // parent only supplies the root's layout params. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing view ends the block and is reported.
    missingId: {
      // The include's ID replaces the included root's ID, so the included layout is found by it and
      // bound with its own binding.
      View customToolbar = ViewBindings.findChildViewById(rootView, R.id.customToolbar);
      if (customToolbar == null) {
        id = R.id.customToolbar;
        break missingId;
      }
      CustomMainToolbarBinding binding_customToolbar = CustomMainToolbarBinding.bind(customToolbar);

      FrameLayout progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      WebView web = ViewBindings.findChildViewById(rootView, R.id.web);
      if (web == null) {
        id = R.id.web;
        break missingId;
      }

      return new ActivityDetailBinding((LinearLayout) rootView, binding_customToolbar, progress,
          toolbar, web);
    }
    // This is reached only through a break, so id always holds the missing view's ID here.
    // getResourceName turns it into the package:type/entry form, so a missing web view reports a
    // name ending in id/web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
