/*
 * Renders one video entry as an Epoxy list row. bind fills text, icons and visibility from
 * entryData and routes clicks to itemClickListener, while playback lives in the attach and detach
 * callbacks. RecyclerView binds a row before attaching it, so bind only hides the player view.
 * onViewAttachedToWindow then obtains and prepares a looping player whose listener reveals and
 * starts it once ready. onViewDetachedFromWindow releases that player and hides the view again.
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
import norlenex.net.regioapp.databinding.ItemRegioVideoBinding
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.extensions.loadResource
import norlenex.net.regiolibrary.extensions.loadUrl
import norlenex.net.regiolibrary.extensions.visible

@EpoxyModelClass
abstract class VideoItemModel : ViewBindingEpoxyModelWithHolder<ItemRegioVideoBinding>() {
    /**
     * Set through the generated builder, unhashed, so a new listener alone does not rebind the row
     * and hide its playing video; must be assigned before the first click.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var itemClickListener: ((EntryData) -> Unit)

    /**
     * A hashed attribute, so a changed entryData makes Epoxy rebind the row; its videourl is also
     * read on attach and must be non-null there.
     */
    @EpoxyAttribute
    lateinit var entryData: EntryData

    /**
     * Every optional view below gets its visibility set in both branches because the binding is
     * reused across rows; setting only VISIBLE would leave a view that an earlier row hid still
     * hidden.
     */
    override fun bind(binding: ItemRegioVideoBinding) {
        binding.ivImage.loadUrl(entryData.companyIcon)
        // The progress view is hidden on every bind, and nothing in this model shows it again.
        binding.progress.visibility = View.GONE
        // TextUtils.isEmpty only checks for null or zero length, so a distance of " " still shows
        // the view, unlike the isNullOrBlank checks below.
        if (TextUtils.isEmpty(entryData.distance)) {
            binding.tvDistance.visibility = View.GONE
        } else {
            binding.tvDistance.visibility = View.VISIBLE
            binding.tvDistance.text = entryData.distance
        }
        binding.tvDescription.text = entryData.description
        binding.tvTitle.text = entryData.company

        // The same rule holds for each icon and text below: null, empty or whitespace-only hides
        // the view (categoryIcon " " gives GONE), and any other value is shown and loaded.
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

        // Hides the player on bind unless its player is already ready (a rebind while attached),
        // so a recycled view never shows the previous row's frame; it reappears once the new
        // player is ready.
        setupPlayer(binding)

        // The lambda reads entryData at click time, so it reports the entry bound then; unbind
        // clears it.
        binding.root.setOnClickListener {
            itemClickListener.invoke(entryData)
        }
    }

    override fun unbind(binding: ItemRegioVideoBinding) {
        // Free up the click listener
        binding.root.setOnClickListener(null)
    }

    /**
     * Only hides or shows the player view; the player itself is created on attach, not here.
     */
    private fun setupPlayer(containerView: ItemRegioVideoBinding) {
        // Gets false when the view has no player (null never equals STATE_READY) or when the
        // player is in any other state, such as buffering.
        containerView.playerView.visible(containerView.playerView.player?.playbackState == Player.STATE_READY)
    }

    /**
     * super is called first, then playback is set up for the row now on screen.
     */
    override fun onViewAttachedToWindow(holder: ViewBindingHolder) {
        super.onViewAttachedToWindow(holder)
        val view = holder.viewBinding.root
        val ctx: Context = view.context
        // The !! throws if the entry has no video URL, so rows built with this model need a
        // non-null videourl.
        val exoPlayer = ExoPlayerHelper.getExoplayerInstance(ctx, entryData.videourl!!)
        val playerView: PlayerView = view.findViewById(R.id.playerView)

        // The listener is added before prepare() so the change to STATE_READY is seen; it then
        // shows the view that bind or a previous detach hid and starts playback.
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    playerView.visibility = View.VISIBLE
                    exoPlayer.play()
                }
            }
            // A failure is logged with the entry, sent to Crashlytics, and prepare() is called
            // again to retry loading the same media.
            override fun onPlayerError(error: PlaybackException) {
                Log.e("Videolog","Loading error (video): $entryData")
                FirebaseCrashlytics.getInstance().recordException(error)
                exoPlayer.prepare()
            }
        })

        playerView.player = exoPlayer
        playerView.hideController()
        // REPEAT_MODE_ONE restarts the single clip when it ends, so the row loops for as long as
        // it stays attached.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.prepare()
    }

    /**
     * Frees the view's current player and hides the view so the next attach starts hidden; super
     * runs only after this cleanup.
     */
    override fun onViewDetachedFromWindow(holder: ViewBindingHolder) {
        val view = holder.viewBinding.root
        val playerView: PlayerView = view.findViewById(R.id.playerView)
        // A released player cannot be used again, which is why every attach asks ExoPlayerHelper
        // for a player instead of keeping one.
        playerView.player?.release()
        playerView.visible(false)
        super.onViewDetachedFromWindow(holder)
    }

    override fun getDefaultLayout(): Int = R.layout.item_regio_video
}
