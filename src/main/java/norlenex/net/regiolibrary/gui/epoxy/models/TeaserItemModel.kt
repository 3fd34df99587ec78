/*
 * Shows a teaser image and, for video teasers, a looping video that plays automatically. bind
 * loads the image and wires image taps to itemClickListener. When the view is attached, it fixes
 * the image area to a 2.7:1 width-to-height ratio and, for videos, prepares an ExoPlayer whose
 * container appears only once playback is ready. Detaching releases whatever player the PlayerView
 * holds and hides the container, so each attach asks ExoPlayerHelper for a player again.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import at.allaboutapps.a3utilities.A3Device

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.extensions.loadUrl

@EpoxyModelClass
abstract class TeaserItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    @EpoxyAttribute
    lateinit var teaserItem: TeaserItem

    /**
     * Selects the width the height is derived from: the display width when true, the item's own
     * layout width otherwise.
     */
    @EpoxyAttribute
    var standalone: Boolean = false

    // Unhashed: the new listener of each list build alone does not rebind the row.
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var itemClickListener: (teaserItem: TeaserItem) -> Unit

    override fun getDefaultLayout() = R.layout.item_teaser

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)

        // Only the image is clickable, not the whole row.
        holder.findViewById<ImageView>(R.id.ivTeaserItemImage).setOnClickListener {
            itemClickListener.invoke(teaserItem)
        }

        setup(holder)
    }

    private fun setup(holder: RegioEpoxyHolder) {
        val ivTeaserItemImage = holder.findViewById<ImageView>(R.id.ivTeaserItemImage)
        ivTeaserItemImage.loadUrl(teaserItem.image)
    }

    override fun onViewAttachedToWindow(holder: RegioEpoxyHolder) {
        super.onViewAttachedToWindow(holder)

        //fixing height to a 2.7:1 ratio
        val vgTeaserImage = holder.findViewById<RelativeLayout>(R.id.vgTeaserImage)
        // For example, a display width of 1080px gives a height of (1080 / 2.7).toInt() = 400px.
        if (standalone) {
            vgTeaserImage.layoutParams.height =
                (A3Device.getDisplayWidth(holder.itemView.context) / 2.7f).toInt()
        } else {
            // This relies on the item's layoutParams.width being a pixel width, for example 540 →
            // 200px.
            vgTeaserImage.layoutParams.height =
                (holder.itemView.layoutParams.width / 2.7f).toInt()
        }

        if (teaserItem.type == "video") {
            val vgVideoPlayer = holder.findViewById<FrameLayout>(R.id.vgVideoPlayer)
            val playerView = holder.findViewById<PlayerView>(R.id.playerView)

            // videoUrl must be non-null whenever type is "video".
            val exoplayer = ExoPlayerHelper.getExoplayerInstance(holder.itemView.context, teaserItem.videoUrl!!)
            exoplayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // the player is shown only once playback is ready
                    if (playbackState == Player.STATE_READY) {
                        vgVideoPlayer.visibility = View.VISIBLE
                        exoplayer.play()
                    }
                }

            })
            // Looping the single item with REPEAT_MODE_ONE and calling prepare starts loading.
            // Reaching STATE_READY then triggers the listener above, which reveals the container
            // and starts playback.
            playerView.player = exoplayer
            playerView.hideController()
            exoplayer.repeatMode = Player.REPEAT_MODE_ONE
            exoplayer.prepare()
        }
    }

    override fun onViewDetachedFromWindow(holder: RegioEpoxyHolder) {
        val playerView = holder.findViewById<PlayerView>(R.id.playerView)
        val vgVideoPlayer = holder.findViewById<FrameLayout>(R.id.vgVideoPlayer)

        // The player is read back from the PlayerView, so non-video rows, which never set one, get
        // null and skip release.
        val exoplayer = playerView.player

        exoplayer?.release()
        // Hiding the container means the next attach starts hidden until its new player is ready.
        vgVideoPlayer.visibility = View.GONE

        super.onViewDetachedFromWindow(holder)
    }
}
