/*
 * Binds the include_sort layout, whose LinearLayout root holds two Spinners, two plain View
 * dividers and a FrameLayout named vgMenuMap. The root itself is exposed again as vgSortSelect.
 * Views come from inflate, or from bind applied to a root already in the hierarchy. bind checks
 * five ids before building the binding.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class IncludeSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinnerSelect;

  @NonNull
  public final Spinner spinnerSort;

  /**
   * Typed only as View, so no widget-specific methods can be reached through it without a cast.
   */
  @NonNull
  public final View vgDivider1;

  @NonNull
  public final View vgDivider2;

  @NonNull
  public final FrameLayout vgMenuMap;

  /**
   * Same object as getRoot(), and it is never looked up by id.
   */
  @NonNull
  public final LinearLayout vgSortSelect;

  private IncludeSortBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinnerSelect,
      @NonNull Spinner spinnerSort, @NonNull View vgDivider1, @NonNull View vgDivider2,
      @NonNull FrameLayout vgMenuMap, @NonNull LinearLayout vgSortSelect) {
    this.rootView = rootView;
    this.spinnerSelect = spinnerSelect;
    this.spinnerSort = spinnerSort;
    this.vgDivider1 = vgDivider1;
    this.vgDivider2 = vgDivider2;
    this.vgMenuMap = vgMenuMap;
    this.vgSortSelect = vgSortSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, while the view is attached only if
    // attachToParent is true. Setting that flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go spinnerSelect, spinnerSort, vgDivider1, vgDivider2, vgMenuMap, and the first null
    // ends the block. For a layout lacking both dividers, the error names only vgDivider1.
    missingId: {
      Spinner spinnerSelect = ViewBindings.findChildViewById(rootView, R.id.spinnerSelect);
      if (spinnerSelect == null) {
        id = R.id.spinnerSelect;
        break missingId;
      }

      Spinner spinnerSort = ViewBindings.findChildViewById(rootView, R.id.spinnerSort);
      if (spinnerSort == null) {
        id = R.id.spinnerSort;
        break missingId;
      }

      View vgDivider1 = ViewBindings.findChildViewById(rootView, R.id.vgDivider1);
      if (vgDivider1 == null) {
        id = R.id.vgDivider1;
        break missingId;
      }

      View vgDivider2 = ViewBindings.findChildViewById(rootView, R.id.vgDivider2);
      if (vgDivider2 == null) {
        id = R.id.vgDivider2;
        break missingId;
      }

      FrameLayout vgMenuMap = ViewBindings.findChildViewById(rootView, R.id.vgMenuMap);
      if (vgMenuMap == null) {
        id = R.id.vgMenuMap;
        break missingId;
      }

      // The root is reused rather than searched for, so this assignment cannot fail once the
      // LinearLayout cast holds.
      LinearLayout vgSortSelect = (LinearLayout) rootView;

      return new IncludeSortBinding((LinearLayout) rootView, spinnerSelect, spinnerSort, vgDivider1,
          vgDivider2, vgMenuMap, vgSortSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
