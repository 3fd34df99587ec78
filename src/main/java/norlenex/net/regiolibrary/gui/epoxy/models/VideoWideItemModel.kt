/*
 * Renders one wide video entry as an Epoxy list row, with the same split as the narrow variant.
 * bind sets company, distance, description, category and info views from entryData, keeps the
 * player view hidden unless its player is ready, and wires the click. Attaching the view obtains a
 * looping player for videourl, and a listener shows and starts it on STATE_READY. Detaching
 * releases the player and hides the view, so each attach begins from a fresh player request.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import norlenex.net.regioapp.R
import norlenex.net.regioapp.databinding.ItemRegioVideowideBinding
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl
import norlenex.net.regiolibrary.extensions.visible

@EpoxyModelClass
abstract class VideoWideItemModel : ViewBindingEpoxyModelWithHolder<ItemRegioVideowideBinding>() {
    /**
     * Set through the generated builder, unhashed, so a new listener alone does not rebind the row
     * and hide its playing video; must be assigned before the first click.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var itemClickListener: ((EntryData) -> Unit)

    /**
     * Hashed, so a new entryData triggers a rebind; onViewAttachedToWindow also requires its
     * videourl to be non-null.
     */
    @EpoxyAttribute
    lateinit var entryData: EntryData

    /**
     * Visibility is written in both branches for each optional view because recycled bindings keep
     * whatever state the previous row left behind.
     */
    override fun bind(binding: ItemRegioVideowideBinding) {
        binding.ivImage.loadUrl(entryData.companyIcon)
        // The progress view is always hidden here; no other code in this model shows it.
        binding.progress.visibility = View.GONE
        // Only null or zero length hides the distance; a whitespace-only value such as " " still
        // shows, while the icon checks below use isNullOrBlank and would hide it.
        if (TextUtils.isEmpty(entryData.distance)) {
            binding.tvDistance.visibility = View.GONE
        } else {
            binding.tvDistance.visibility = View.VISIBLE
            binding.tvDistance.text = entryData.distance
        }
        binding.tvDescription.text = entryData.description
        binding.tvTitle.text = entryData.company

        // Hides the player on bind unless its player is already ready (a rebind while attached),
        // so a recycled view shows no stale video until the new player reports ready.
        setupPlayer(binding)

        // A null or blank icon name hides the view; otherwise the view is shown and loadResource
        // loads the named icon, and the same applies to the three info icons.
        entryData.categoryIcon.let {
            if (it.isNullOrBlank()) {
                binding.ivCategoryIcon.visibility = View.GONE
            } else {
                binding.ivCategoryIcon.visibility = View.VISIBLE
                binding.ivCategoryIcon.loadResource(it)
            }
        }

        entryData.categoryName.let {
            if (it.isNullOrBlank()) {
                binding.tvCategoryName.visibility = View.GONE
            } else {
                binding.tvCategoryName.visibility = View.VISIBLE
                binding.tvCategoryName.text = it
            }
        }

        entryData.infoIcon1.let {
            if (it.isNullOrBlank()) {
                binding.ivInfoIcon1.visibility = View.GONE
            } else {
                binding.ivInfoIcon1.visibility = View.VISIBLE
                binding.ivInfoIcon1.loadResource(it)
            }
        }

        entryData.infoIcon2.let {
            if (it.isNullOrBlank()) {
                binding.ivInfoIcon2.visibility = View.GONE
            } else {
                binding.ivInfoIcon2.visibility = View.VISIBLE
                binding.ivInfoIcon2.loadResource(it)
            }
        }

        entryData.infoIcon3.let {
            if (it.isNullOrBlank()) {
                binding.ivInfoIcon3.visibility = View.GONE
            } else {
                binding.ivInfoIcon3.visibility = View.VISIBLE
                binding.ivInfoIcon3.loadResource(it)
            }
        }
        // entryData is read when the click happens, so the listener reports the entry bound at
        // that moment; unbind removes it.
        binding.root.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }

    override fun unbind(binding: ItemRegioVideowideBinding) {
        // Free up the click listener
        binding.root.setOnClickListener(null)
    }

    private fun setupPlayer(containerView: ItemRegioVideowideBinding) {
        // A missing player gives null, which never equals STATE_READY, so the view stays hidden
        // until a player attached to it reports ready.
        containerView.playerView.visible(containerView.playerView.player?.playbackState == Player.STATE_READY)
    }

    /**
     * super runs first; setup happens here rather than in bind so a player exists only while the
     * row is on screen.
     */
    override fun onViewAttachedToWindow(holder: ViewBindingHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.viewBinding.root
        val ctx: Context = view.context
        val playerView: PlayerView = view.findViewById(R.id.playerView)

        // Throws on a null videourl via !!, so every entry given to this model needs a video URL.
        val exoPlayer = ExoPlayerHelper.getExoplayerInstance(ctx, entryData.videourl!!)
        // Registered before prepare() so the STATE_READY callback is not missed; it reveals the
        // hidden view and starts playback.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    playerView.visible(true)
                    exoPlayer.play()
                }
            }
            // Logs the entry, reports the error to Crashlytics, and calls prepare() again to
            // reload the same media.
            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog","Loading error (wide): $entryData")
                FirebaseCrashlytics.getInstance().recordException(error)
                exoPlayer.prepare()
            }
        })

        playerView.player = exoPlayer
        playerView.hideController()
        // REPEAT_MODE_ONE loops the clip, so playback continues until the view detaches.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.prepare()
    }

    /**
     * Releases the view's player and hides the view, then calls super last, after that cleanup.
     */
    override fun onViewDetachedFromWindow(holder: ViewBindingHolder) {
        val view = holder.viewBinding.root
        val playerView: PlayerView = view.findViewById(R.id.playerView)
        // A released player must not be reused, so the next attach requests a player from
        // ExoPlayerHelper again.
        playerView.player?.release()
        playerView.visible(false)
        super.onViewDetachedFromWindow(holder)
    }

    override fun getDefaultLayout(): Int = R.layout.item_regio_videowide
}
