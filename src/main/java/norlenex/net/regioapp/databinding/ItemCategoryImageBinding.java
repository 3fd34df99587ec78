/*
 * Binds the item_category_image layout, a FrameLayout root with one ImageView, ivPoweredByImage.
 * inflate creates the tree and bind wraps it. If the image view is not found under the root, bind
 * throws a NullPointerException naming the id.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class ItemCategoryImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPoweredByImage;

  private ItemCategoryImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPoweredByImage) {
    this.rootView = rootView;
    this.ivPoweredByImage = ivPoweredByImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemCategoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's own root, which bind then casts to FrameLayout.
    // Passing attach true would return the parent instead.
    View root = inflater.inflate(R.layout.item_category_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView ivPoweredByImage = ViewBindings.findChildViewById(rootView, R.id.ivPoweredByImage);
      if (ivPoweredByImage == null) {
        id = R.id.ivPoweredByImage;
        break missingId;
      }
      return new ItemCategoryImageBinding((FrameLayout) rootView, ivPoweredByImage);
    }
    // getResourceName turns the numeric id into a readable name such as
    // package:id/ivPoweredByImage for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
