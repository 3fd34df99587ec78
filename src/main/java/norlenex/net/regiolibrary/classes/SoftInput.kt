package norlenex.net.regiolibrary.classes

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object SoftInput {
    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    fun hide(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // decorView is used when nothing has focus; its window token closes the keyboard of the
        // whole window.
        val view = activity.currentFocus ?: activity.window.decorView
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
