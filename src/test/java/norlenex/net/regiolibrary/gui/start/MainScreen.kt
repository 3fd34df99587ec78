package norlenex.net.regiolibrary.gui.start

import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.AppTest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Collections
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** MainActivity as a user drives it: list and drawer rows, toolbar menu, search box, back key. */
abstract class MainScreen : AppTest() {

    /**
     * The empty last row is the one holding the powered-by image.
     */
    val top = listOf("Essen & Trinken | 5", "Einkaufen | 5", "Kultur | 2", "Wetter", "Fahrplan", "Über uns", "")
    val food = listOf("Café am Hauptplatz", "Gasthaus zum Anker", "Konditorei Brückl", "Trattoria Lentia")
    val cafes = listOf("Café am Hauptplatz", "Konditorei Brückl")

    fun click(list: RecyclerView, text: String) {
        rows(list)
        (0 until list.childCount).map(list::getChildAt).first { texts(it).firstOrNull() == text }.performClick()
    }

    /** The names of the entry rows shown (the rows that end with a distance). */
    fun names(a: MainActivity) =
        listTexts(a).filter { Regex(" \\| [\\d.]+ k?m$").containsMatchIn(it) }.map { it.substringBefore(" | ") }

    /** Whether the drawer is open once its slide has run, frame by frame on the moving clock. */
    fun drawerOpen(a: MainActivity): Boolean {
        // Twenty frames of 20 ms, 400 ms in all, within which the drawer's slide has to settle.
        repeat(20) { a.binding.drawerLayout.computeScroll(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        return a.binding.drawerLayout.isDrawerOpen(GravityCompat.START)
    }

    fun openDrawer(a: MainActivity) {
        val bar = a.binding.appBarMain.toolbar
        (0 until bar.childCount).map(bar::getChildAt).first { it.contentDescription == a.getString(R.string.navigation_drawer_open) }.performClick()
        assertTrue(drawerOpen(a))
    }

    fun back(a: MainActivity) {
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        a.dispatchKeyEvent(down)
        // Both down and up are sent, since back handling may act on either.
        a.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP))
    }

    fun menu(a: MainActivity, id: Int) = assertTrue(a.binding.appBarMain.toolbar.menu.performIdentifierAction(id, 0))

    /** Opens the search box from the menu, types the term and presses the keyboard's search key. */
    fun search(a: MainActivity, term: String) {
        menu(a, R.id.menuSearch)
        val box = a.binding.searchbox
        // The box holds exactly one EditText; the image buttons around it are close and voice.
        val field = (0 until box.childCount).map(box::getChildAt).filterIsInstance<EditText>().single()
        field.setText(term)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The requests to the backend's .php routes (each form, its path under "path") while [block] runs; [block] may read them as they come. */
    fun sent(block: (() -> List<Map<String, String>>) -> Unit): List<Map<String, String>> {
        val requests = backend!!.requests()
        val start = requests.size
        // Skips requests from before [block] and non-.php ones such as ad.html; the list grows as
        // requests arrive, so each call sees the latest.
        val since = { requests.drop(start).filter { it["path"]!!.endsWith(".php") } }
        block(since)
        return since()
    }

    /** The lines the app's HTTP client logs while [block] runs. */
    fun logged(block: () -> Unit): List<String> {
        // Synchronized because OkHttp may log from its own threads.
        val lines = Collections.synchronizedList(mutableListOf<String>())
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { lines += record.message }
            override fun flush() {}
            override fun close() {}
        }
        val logger = Logger.getLogger("okhttp3.OkHttpClient")
        logger.addHandler(handler)
        // The handler is removed even when [block] throws, so it collects nothing for later tests.
        try { block() } finally { logger.removeHandler(handler) }
        return lines.toList()
    }
}
