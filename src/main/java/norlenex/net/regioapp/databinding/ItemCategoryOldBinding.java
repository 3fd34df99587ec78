/*
 * Binds the item_category_old layout, a LinearLayout root holding an ImageView and two TextViews,
 * tvCount and tvTitle. The root is created, its three children are looked up by id, and the
 * binding is built only when all three are found. ivCategoryImage and tvCount use the same ids as
 * ItemCategoryBinding, while the title is found under tvTitle rather than tvCategoryTitle.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class ItemCategoryOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryImage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ItemCategoryOldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryImage, @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCategoryImage = ivCategoryImage;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is a separate step below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_category_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryOldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order ivCategoryImage, tvCount, tvTitle decides which id a broken layout reports, since
    // only the first missing one is named.
    missingId: {
      ImageView ivCategoryImage = ViewBindings.findChildViewById(rootView, R.id.ivCategoryImage);
      if (ivCategoryImage == null) {
        id = R.id.ivCategoryImage;
        break missingId;
      }

      TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tvCount);
      if (tvCount == null) {
        id = R.id.tvCount;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      return new ItemCategoryOldBinding((LinearLayout) rootView, ivCategoryImage, tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
