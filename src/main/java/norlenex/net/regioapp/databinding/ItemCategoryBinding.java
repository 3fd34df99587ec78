/*
 * Binds the item_category layout: a LinearLayout root with an image, a title and count TextView
 * pair, and a FrameLayout named vgNavigationitemIcon. inflate builds the view tree and forwards
 * the root to bind. bind resolves the four children in a fixed order and throws on the first one
 * missing. A caller gets either a binding with all four references set or an exception.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norlenex.net.regioapp.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryImage;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final FrameLayout vgNavigationitemIcon;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCategoryImage,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvCount,
      @NonNull FrameLayout vgNavigationitemIcon) {
    this.rootView = rootView;
    this.ivCategoryImage = ivCategoryImage;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvCount = tvCount;
    this.vgNavigationitemIcon = vgNavigationitemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the item's own root. Attaching, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failure stores the id and breaks out, so one throw site serves all four checks. If tvCount
    // and vgNavigationitemIcon are both absent, only tvCount is reported, because it is checked
    // third.
    missingId: {
      ImageView ivCategoryImage = ViewBindings.findChildViewById(rootView, R.id.ivCategoryImage);
      if (ivCategoryImage == null) {
        id = R.id.ivCategoryImage;
        break missingId;
      }

      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, R.id.tvCategoryTitle);
      if (tvCategoryTitle == null) {
        id = R.id.tvCategoryTitle;
        break missingId;
      }

      TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tvCount);
      if (tvCount == null) {
        id = R.id.tvCount;
        break missingId;
      }

      FrameLayout vgNavigationitemIcon = ViewBindings.findChildViewById(rootView, R.id.vgNavigationitemIcon);
      if (vgNavigationitemIcon == null) {
        id = R.id.vgNavigationitemIcon;
        break missingId;
      }

      // The cast to LinearLayout is unchecked here, so a root of another type throws
      // ClassCastException.
      return new ItemCategoryBinding((LinearLayout) rootView, ivCategoryImage, tvCategoryTitle,
          tvCount, vgNavigationitemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
