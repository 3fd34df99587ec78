/*
 * Wraps the custom_teaser_view layout, a FrameLayout root containing an AutoScrollViewPager from
 * the com.github.demono library, and exposes that pager as titlePager. inflate creates the views
 * and hands the root to bind. bind can also be used on a root inflated elsewhere.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.demono.AutoScrollViewPager;

import norlenex.net.regioapp.R;

public final class CustomTeaserViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoScrollViewPager titlePager;

  private CustomTeaserViewBinding(@NonNull FrameLayout rootView,
      @NonNull AutoScrollViewPager titlePager) {
    this.rootView = rootView;
    this.titlePager = titlePager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTeaserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTeaserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_teaser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTeaserViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block is the only way to reach the throw, and id is always
    // assigned before the break, so the message names the missing view. getResourceName yields a
    // name of the form package:id/titlePager.
    missingId: {
      AutoScrollViewPager titlePager = ViewBindings.findChildViewById(rootView, R.id.titlePager);
      if (titlePager == null) {
        id = R.id.titlePager;
        break missingId;
      }
      return new CustomTeaserViewBinding((FrameLayout) rootView, titlePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
