/*
 * Binds a list item laid out as a LinearLayout holding an image, a category icon and name, three
 * info icons, a progress bar, and title, description, distance and two extra text views. Both
 * inflate overloads end in bind. bind resolves the twelve children in field order, stops at the
 * first absent one and throws with its resource name; otherwise the private constructor stores all
 * twelve as final, non-null fields. Because every field is required, a variant of this layout that
 * drops any of these views cannot be bound by this class.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

/**
 * Holds typed references to the views of R.layout.item_regio_standardext; every child is required.
 */
public final class ItemRegioStandardextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final ImageView ivImage;

  /**
   * ivInfoIcon1 to ivInfoIcon3 are three separate IDs, and each is looked up and checked on its
   * own.
   */
  @NonNull
  public final ImageView ivInfoIcon1;

  @NonNull
  public final ImageView ivInfoIcon2;

  @NonNull
  public final ImageView ivInfoIcon3;

  /**
   * Other item layouts use the same progress ID too; lookups are limited to this item's rootView,
   * so each item finds its own bar.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvTitle;

  private ItemRegioStandardextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryIcon, @NonNull ImageView ivImage, @NonNull ImageView ivInfoIcon1,
      @NonNull ImageView ivInfoIcon2, @NonNull ImageView ivInfoIcon3, @NonNull ProgressBar progress,
      @NonNull TextView tvCategoryName, @NonNull TextView tvDescription,
      @NonNull TextView tvDistance, @NonNull TextView tvText2, @NonNull TextView tvText3,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
    this.ivImage = ivImage;
    this.ivInfoIcon1 = ivInfoIcon1;
    this.ivInfoIcon2 = ivInfoIcon2;
    this.ivInfoIcon3 = ivInfoIcon3;
    this.progress = progress;
    this.tvCategoryName = tvCategoryName;
    this.tvDescription = tvDescription;
    this.tvDistance = tvDistance;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegioStandardextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the item root gets no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegioStandardextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a list adapter can pass its parent with false to get matching
    // layout params, while true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_regio_standardext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegioStandardextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing view ends the block and is reported.
    missingId: {
      // ivCategoryIcon is checked before ivImage, so with both missing the message names
      // ivCategoryIcon.
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, R.id.ivCategoryIcon);
      if (ivCategoryIcon == null) {
        id = R.id.ivCategoryIcon;
        break missingId;
      }

      ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
      if (ivImage == null) {
        id = R.id.ivImage;
        break missingId;
      }

      ImageView ivInfoIcon1 = ViewBindings.findChildViewById(rootView, R.id.ivInfoIcon1);
      if (ivInfoIcon1 == null) {
        id = R.id.ivInfoIcon1;
        break missingId;
      }

      ImageView ivInfoIcon2 = ViewBindings.findChildViewById(rootView, R.id.ivInfoIcon2);
      if (ivInfoIcon2 == null) {
        id = R.id.ivInfoIcon2;
        break missingId;
      }

      ImageView ivInfoIcon3 = ViewBindings.findChildViewById(rootView, R.id.ivInfoIcon3);
      if (ivInfoIcon3 == null) {
        id = R.id.ivInfoIcon3;
        break missingId;
      }

      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }

      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, R.id.tvCategoryName);
      if (tvCategoryName == null) {
        id = R.id.tvCategoryName;
        break missingId;
      }

      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        id = R.id.tvDescription;
        break missingId;
      }

      TextView tvDistance = ViewBindings.findChildViewById(rootView, R.id.tvDistance);
      if (tvDistance == null) {
        id = R.id.tvDistance;
        break missingId;
      }

      TextView tvText2 = ViewBindings.findChildViewById(rootView, R.id.tvText2);
      if (tvText2 == null) {
        id = R.id.tvText2;
        break missingId;
      }

      TextView tvText3 = ViewBindings.findChildViewById(rootView, R.id.tvText3);
      if (tvText3 == null) {
        id = R.id.tvText3;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // Argument order must match the constructor's parameters. The three info icons share a type,
      // as do all six TextViews, so a swapped pair would still compile but bind the wrong views.
      return new ItemRegioStandardextBinding((LinearLayout) rootView, ivCategoryIcon, ivImage,
          ivInfoIcon1, ivInfoIcon2, ivInfoIcon3, progress, tvCategoryName, tvDescription,
          tvDistance, tvText2, tvText3, tvTitle);
    }
    // id holds the first missing view's ID here. A missing tvText3, for example, reports a name
    // ending in id/tvText3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
