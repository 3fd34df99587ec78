/*
 * Gathers the drawer-based main screen's views into one immutable object: the drawer root, a
 * nested binding for the included app bar, a navigation list, a search box, three buttons, a
 * category text view, and several frame layouts with a web view and a progress bar. Both inflate
 * overloads funnel into bind. bind runs twelve lookups in field order and reuses the root itself
 * for drawerLayout. It either returns a fully populated instance or throws, naming the first ID it
 * could not find.
 */
package norlenex.net.regioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quinny898.library.persistentsearch.SearchBox;

import norlenex.net.regioapp.R;

/**
 * Holds typed references to the views of R.layout.activity_main; appBarMain is the binding of the
 * included app_bar_main, and drawerLayout and the root are the same view.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Holds the same DrawerLayout instance as drawerLayout, since bind fills both from the one
   * rootView.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding appBarMain;

  @NonNull
  public final Button btCloseAd;

  @NonNull
  public final Button btMenuBack;

  @NonNull
  public final Button btMenuHome;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView navList;

  @NonNull
  public final ProgressBar progressAd;

  @NonNull
  public final SearchBox searchbox;

  @NonNull
  public final TextView tvCurrentCategory;

  @NonNull
  public final FrameLayout vgAd;

  @NonNull
  public final FrameLayout vgAdAll;

  @NonNull
  public final FrameLayout vgAdContainer;

  @NonNull
  public final WebView webAd;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull Button btCloseAd, @NonNull Button btMenuBack, @NonNull Button btMenuHome,
      @NonNull DrawerLayout drawerLayout, @NonNull RecyclerView navList,
      @NonNull ProgressBar progressAd, @NonNull SearchBox searchbox,
      @NonNull TextView tvCurrentCategory, @NonNull FrameLayout vgAd, @NonNull FrameLayout vgAdAll,
      @NonNull FrameLayout vgAdContainer, @NonNull WebView webAd) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.btCloseAd = btCloseAd;
    this.btMenuBack = btMenuBack;
    this.btMenuHome = btMenuHome;
    this.drawerLayout = drawerLayout;
    this.navList = navList;
    this.progressAd = progressAd;
    this.searchbox = searchbox;
    this.tvCurrentCategory = tvCurrentCategory;
    this.vgAd = vgAd;
    this.vgAdAll = vgAdAll;
    this.vgAdContainer = vgAdContainer;
    this.webAd = webAd;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the DrawerLayout itself, so callers can use drawer methods on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from its XML layout_ attributes; the
    // caller attaching it elsewhere must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only shapes the root's layout params, and
    // with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing view ends the block and is reported.
    missingId: {
      // The include's ID replaces the included root's ID, so the included layout is found by it and
      // bound with its own binding.
      View appBarMain = ViewBindings.findChildViewById(rootView, R.id.appBarMain);
      if (appBarMain == null) {
        id = R.id.appBarMain;
        break missingId;
      }
      // The app bar's binding is built as soon as its root is found, before any button lookup, and
      // AppBarMainBinding.bind searches only inside that included subtree.
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      // If btCloseAd is missing, the exception names only it even when later views are also
      // absent, so fixing one ID can reveal the next.
      Button btCloseAd = ViewBindings.findChildViewById(rootView, R.id.btCloseAd);
      if (btCloseAd == null) {
        id = R.id.btCloseAd;
        break missingId;
      }

      Button btMenuBack = ViewBindings.findChildViewById(rootView, R.id.btMenuBack);
      if (btMenuBack == null) {
        id = R.id.btMenuBack;
        break missingId;
      }

      Button btMenuHome = ViewBindings.findChildViewById(rootView, R.id.btMenuHome);
      if (btMenuHome == null) {
        id = R.id.btMenuHome;
        break missingId;
      }

      // The root view is itself drawerLayout, so this field needs no lookup and no null check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      RecyclerView navList = ViewBindings.findChildViewById(rootView, R.id.navList);
      if (navList == null) {
        id = R.id.navList;
        break missingId;
      }

      ProgressBar progressAd = ViewBindings.findChildViewById(rootView, R.id.progressAd);
      if (progressAd == null) {
        id = R.id.progressAd;
        break missingId;
      }

      // The generic lookup is cast on assignment, so a view of another class that carries this ID
      // throws ClassCastException here rather than being reported as missing; the same holds for
      // every typed lookup in this method.
      SearchBox searchbox = ViewBindings.findChildViewById(rootView, R.id.searchbox);
      if (searchbox == null) {
        id = R.id.searchbox;
        break missingId;
      }

      TextView tvCurrentCategory = ViewBindings.findChildViewById(rootView, R.id.tvCurrentCategory);
      if (tvCurrentCategory == null) {
        id = R.id.tvCurrentCategory;
        break missingId;
      }

      FrameLayout vgAd = ViewBindings.findChildViewById(rootView, R.id.vgAd);
      if (vgAd == null) {
        id = R.id.vgAd;
        break missingId;
      }

      FrameLayout vgAdAll = ViewBindings.findChildViewById(rootView, R.id.vgAdAll);
      if (vgAdAll == null) {
        id = R.id.vgAdAll;
        break missingId;
      }

      FrameLayout vgAdContainer = ViewBindings.findChildViewById(rootView, R.id.vgAdContainer);
      if (vgAdContainer == null) {
        id = R.id.vgAdContainer;
        break missingId;
      }

      WebView webAd = ViewBindings.findChildViewById(rootView, R.id.webAd);
      if (webAd == null) {
        id = R.id.webAd;
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, btCloseAd,
          btMenuBack, btMenuHome, drawerLayout, navList, progressAd, searchbox, tvCurrentCategory,
          vgAd, vgAdAll, vgAdContainer, webAd);
    }
    // Only break paths reach this point, so id is always set. The message carries the full
    // package:type/entry name, so a missing webAd reports a name ending in id/webAd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
