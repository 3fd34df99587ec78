/*
 * Binds the app bar layout that activity_main includes: a nested toolbar binding, an Epoxy list, a
 * toolbar and two frame layouts, all under a LinearLayout root. ActivityMainBinding calls bind on
 * the included view it finds, while the inflate overloads serve standalone use. In both cases bind
 * checks each required view in field order and either returns a complete instance or throws on the
 * first absent one.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import norlenex.net.regioapp.R;

/**
 * Holds typed references to the views of R.layout.app_bar_main; customMainToolbar is the binding
 * of the included custom_main_toolbar.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a second binding object, not a view; the toolbar's own views are reached through its
   * fields, separately from the plain toolbar field below.
   */
  @NonNull
  public final CustomMainToolbarBinding customMainToolbar;

  @NonNull
  public final EpoxyRecyclerView listEntries;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout vgMainContent;

  @NonNull
  public final FrameLayout vgProgress;

  private AppBarMainBinding(@NonNull LinearLayout rootView,
      @NonNull CustomMainToolbarBinding customMainToolbar, @NonNull EpoxyRecyclerView listEntries,
      @NonNull Toolbar toolbar, @NonNull FrameLayout vgMainContent,
      @NonNull FrameLayout vgProgress) {
    this.rootView = rootView;
    this.customMainToolbar = customMainToolbar;
    this.listEntries = listEntries;
    this.toolbar = toolbar;
    this.vgMainContent = vgMainContent;
    this.vgProgress = vgProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the root is added by hand afterwards; with attachToParent true
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing view ends the block and is reported.
    missingId: {
      // The include's ID replaces the included root's ID, so the included layout is found by it and
      // bound with its own binding.
      View customMainToolbar = ViewBindings.findChildViewById(rootView, R.id.customMainToolbar);
      if (customMainToolbar == null) {
        id = R.id.customMainToolbar;
        break missingId;
      }
      // When ActivityMainBinding drives this method, rootView is the included app bar, so this
      // lookup and those below stay within that subtree.
      CustomMainToolbarBinding binding_customMainToolbar = CustomMainToolbarBinding.bind(customMainToolbar);

      EpoxyRecyclerView listEntries = ViewBindings.findChildViewById(rootView, R.id.listEntries);
      if (listEntries == null) {
        id = R.id.listEntries;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      FrameLayout vgMainContent = ViewBindings.findChildViewById(rootView, R.id.vgMainContent);
      if (vgMainContent == null) {
        id = R.id.vgMainContent;
        break missingId;
      }

      FrameLayout vgProgress = ViewBindings.findChildViewById(rootView, R.id.vgProgress);
      if (vgProgress == null) {
        id = R.id.vgProgress;
        break missingId;
      }

      // The LinearLayout cast runs last, so a wrong root type is reported only after all five
      // views have been found.
      return new AppBarMainBinding((LinearLayout) rootView, binding_customMainToolbar, listEntries,
          toolbar, vgMainContent, vgProgress);
    }
    // id is set on every break path before control reaches here; the message uses the
    // package:type/entry name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
