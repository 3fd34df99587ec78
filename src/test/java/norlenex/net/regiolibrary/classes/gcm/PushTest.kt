package norlenex.net.regiolibrary.classes.gcm

import norlenex.net.regiolibrary.AppTest
import norlenex.net.regiolibrary.classes.GCMPreferences
import norlenex.net.regiolibrary.classes.UdidPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class PushTest : AppTest() {

    /** Without a token nothing is sent; a new token is stored and sent; the stored token is sent again at the next start. */
    @Test
    fun newTokenStoredAndSentAgainAtStart() {
        startMain()
        val udid = UdidPreferences.getUdid(app)!!
        // No token is stored yet, so the start sent none.
        assertTrue(backend!!.pushTokens().isEmpty())
        Robolectric.buildService(MyFcmListener::class.java).create().get().onNewToken("token-1")
        assertEquals("token-1", GCMPreferences.getToken(app))
        runUntil { backend!!.pushTokens()[udid] == "token-1" }
        // Cleared so the next wait sees only the resend from the fresh start, not the first send.
        backend!!.pushTokens().clear()
        controller.pause().stop().destroy()
        startMain()
        runUntil { backend!!.pushTokens()[udid] == "token-1" }
    }
}
