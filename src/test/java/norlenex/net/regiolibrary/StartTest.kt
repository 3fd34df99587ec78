/*
 * Starts the main screen and checks that the drawer and entry list get filled and that the
 * progress view is hidden once loading has ended.
 */
package norlenex.net.regiolibrary

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun startLoadsUdidDrawerAndList() {
        val activity = startMain()
        assertTrue(drawerTexts(activity).any { it.startsWith("Einkaufen") })
        assertTrue(listTexts(activity).any { it.startsWith("Café am Hauptplatz") })
        assertEquals(activity.binding.appBarMain.vgProgress.visibility, android.view.View.GONE)
    }
}
