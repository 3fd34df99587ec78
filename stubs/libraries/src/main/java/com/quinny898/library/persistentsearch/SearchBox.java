// Local stand-in for the com.quinny898 PersistentSearch library (SearchBox), with only the members this app calls.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * A search bar: a menu/back button, the search field (the logo text is its hint) and, once
 * enabled, a microphone button. It stays hidden until revealed.
 */
public class SearchBox extends LinearLayout {

    private static final int VOICE_RECOGNITION_CODE = 1234;

    private final ImageButton menuButton;
    private final EditText search;
    private final ImageButton micButton;
    private Drawable drawerLogo;
    private boolean searchOpen;
    private SearchListener searchListener;
    private MenuListener menuListener;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);

        menuButton = new ImageButton(context);
        menuButton.setBackground(null);
        menuButton.setOnClickListener(v -> menuListener.onMenuClick());
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        search = new EditText(context);
        search.setSingleLine();
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setBackground(null);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchListener.onSearchTermChanged();
                if (s.length() == 0) {
                    searchListener.onSearchCleared();
                }
            }
        });
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            menuListener.onSoftSearchClick();
            searchListener.onSearch(getSearchText());
            return true;
        });
        addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        micButton = new ImageButton(context);
        micButton.setBackground(null);
        micButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        micButton.setVisibility(GONE);
        addView(micButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the microphone button; speech results come back to the activity's onActivityResult
     * with request code 1234.
     */
    public void enableVoiceRecognition(Activity activity) {
        micButton.setOnClickListener(v -> {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            activity.startActivityForResult(intent, VOICE_RECOGNITION_CODE);
        });
        micButton.setVisibility(VISIBLE);
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    /**
     * The menu button shows this drawable while the search is closed.
     */
    public void setDrawerLogo(Drawable drawable) {
        drawerLogo = drawable;
        if (!searchOpen) {
            menuButton.setImageDrawable(drawable);
        }
    }

    public void setLogoText(String text) {
        search.setHint(text);
    }

    /**
     * Shows the box and opens the search.
     */
    public void revealFromMenuItem(int menuItemId, Activity activity) {
        // This stub ignores menuItemId and activity and shows the box at once. The
        // PersistentSearch library instead animates a circular reveal that starts from that menu
        // item's view.
        openSearch();
    }

    /**
     * Closes the search if it is open and hides the box.
     */
    public void hideCircularly(Activity activity) {
        // This stub ignores activity, so the box is hidden at once with no animation. The
        // PersistentSearch library instead runs a circular hide animation before the box
        // disappears.
        if (searchOpen) {
            closeSearch();
        }
        setVisibility(GONE);
    }

    public void toggleSearch() {
        if (searchOpen) {
            closeSearch();
        } else {
            openSearch();
        }
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public String getSearchText() {
        return search.getText().toString();
    }

    public void setSearchString(String text) {
        search.setText(text);
    }

    private void openSearch() {
        searchOpen = true;
        setVisibility(VISIBLE);
        menuButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        search.requestFocus();
        inputMethodManager().showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
        searchListener.onSearchOpened();
    }

    private void closeSearch() {
        searchOpen = false;
        menuButton.setImageDrawable(drawerLogo);
        search.clearFocus();
        inputMethodManager().hideSoftInputFromWindow(search.getWindowToken(), 0);
        searchListener.onSearchClosed();
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchCleared();

        void onSearchClosed();

        void onSearchTermChanged();

        void onSearch(String searchTerm);
    }

    public interface MenuListener {
        void onMenuClick();

        void onSoftSearchClick();
    }
}
