/*
 * An Epoxy row that shows an entry's background image with a looping video over it, and reports
 * clicks on the whole row with that entry. Bind loads the image, builds a player for the entry's
 * video url and hooks up the click listener. setupPlayer puts the player on playerView, and unbind
 * later reads it back from there to release it. The card only appears once the player's listener
 * sees the ready state.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.util.Log
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import norlenex.net.regioapp.R
import norlenex.net.regioapp.databinding.ItemRegioCenterBinding
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass
abstract class CenterItemModel : ViewBindingEpoxyModelWithHolder<ItemRegioCenterBinding>() {

    /**
     * Hashed, so a changed entry rebinds the row; both cellBG and videourl must be non-null or
     * bind throws.
     */
    @EpoxyAttribute
    lateinit var entryData: EntryData

    // Unhashed: the new listener of each list build alone does not rebind the row.
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var itemClickListener: ((EntryData) -> (Unit))

    override fun getDefaultLayout(): Int = R.layout.item_regio_center


    override fun bind(binding: ItemRegioCenterBinding): Unit = with(binding) {
        // The non-null assertion throws NullPointerException when the entry has no cellBG.
        ivImage.loadUrl(entryData.cellBG!!)

        setupPlayer(this)

        root.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }

    private fun setupPlayer(containerView: ItemRegioCenterBinding) {
        val context = containerView.root.context
        // Reset on every bind so a recycled view doesn't show the previous row's card before this
        // player is ready.
        containerView.videoCard.visibility = View.GONE

        containerView.playerView.clipToOutline = true
        // The non-null assertion throws when videourl is null.
        val exoplayerInstance = ExoPlayerHelper.getExoplayerInstance(context, entryData.videourl!!)

        // The video card stays hidden until the player is ready; on errors the player is prepared again
        exoplayerInstance.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    containerView.videoCard.visibility = View.VISIBLE
                    exoplayerInstance.play()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog", "Loading error (center): $entryData")
                FirebaseCrashlytics.getInstance().recordException(error)
                // After logging and reporting the error, the player is prepared again, so it can
                // reach the ready state and show the card.
                exoplayerInstance.prepare()


            }
        })

        // The player set here is the one unbind releases through playerView.
        containerView.playerView.player = exoplayerInstance
        containerView.playerView.hideController()
        // Repeat-one loops the single video, and prepare starts loading; reaching the ready state
        // then triggers play() in the listener.
        exoplayerInstance.repeatMode = Player.REPEAT_MODE_ONE
        exoplayerInstance.prepare()
    }

    override fun unbind(binding: ItemRegioCenterBinding): Unit = with(binding) {
        // Safe-call: if no player was ever set on the view, nothing is released.
        playerView.player?.release()
    }
}
