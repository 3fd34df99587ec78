/*
 * Plays one video whose URL arrives as an intent extra set by newIntent. The player is built in
 * onCreate and released in onDestroy. Each onResume adds a fresh listener and sets and prepares
 * the media, and each onPause removes that listener and stops. The view is shown and playback
 * starts only once the player reports ready. Errors are logged and sent to Crashlytics.
 */
package norlenex.net.regiolibrary.gui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import norlenex.net.regioapp.databinding.ActivityVideoBinding
import norlenex.net.regiolibrary.extensions.visible

class VideoActivity: AppCompatActivity() {

    private lateinit var binding: ActivityVideoBinding
    lateinit var player: ExoPlayer
    lateinit var videoUrl: String
    private lateinit var playerListener: Player.Listener

    companion object {
        /**
         * The extra key must match the one onCreate reads.
         */
        fun newIntent(context: Context, videoUrl: String): Intent {
            return Intent(context, VideoActivity::class.java)
                .apply {
                    putExtra("videoUrl", videoUrl)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        player = ExoPlayer.Builder(this).build()
        // The not-null assertion throws if the intent lacks the videoUrl extra.
        videoUrl = intent.extras?.getString("videoUrl")!!
    }

    override fun onResume() {
        super.onResume()
        // The listener is kept in a field so that onPause can remove this exact instance.
        playerListener = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // The view is made visible only here, and play is called only after buffering has
                // reached the ready state.
                if (state == Player.STATE_READY) {
                    binding.playerView.visible(true)
                    player.play()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog", error.toString())
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        }
        player.addListener(playerListener)
        // Setting up the components
        binding.playerView.player = player
        val mediaItem = MediaItem.fromUri(videoUrl)
        // Passing false leaves audio focus unmanaged by the player.
        player.setAudioAttributes(AudioAttributes.DEFAULT, false)
        player.setMediaItem(mediaItem)
        // prepare loads asynchronously, and the later ready state reaches the listener added
        // above.
        player.prepare()
        player.repeatMode = Player.REPEAT_MODE_OFF
    }

    override fun onPause() {
        // Stopping drops the loaded media, so onResume sets and prepares it again, with a new
        // listener in place of this one.
        player.removeListener(playerListener)
        player.stop()
        super.onPause()
    }

    override fun onDestroy() {
        // A released player cannot be reused, which is why it is only created in onCreate.
        player.release()
        super.onDestroy()
    }
}
