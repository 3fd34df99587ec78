package norlenex.net.regiolibrary.gui.teaser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.exoplayer2.Player

import norlenex.net.regioapp.databinding.FragmentTeaserItemBinding
import norlenex.net.regiolibrary.classes.ExoPlayerHelper
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.extensions.loadUrl

class TeaserItemFragment : Fragment() {
    private var _binding: FragmentTeaserItemBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTeaserItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var teaserItemFragmentCallback: TeaserItemFragmentCallback? = null
    private var teaserItem: TeaserItem? = null

    /**
     * Does nothing when no callback has been set; reports the item this page shows.
     */
    private fun onItemClicked(item: TeaserItem) {
        teaserItemFragmentCallback?.onTeaserItemClicked(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The item is kept in a field, not in the arguments, so a fragment recreated from saved
        // state has none and its page stays empty.
        teaserItem?.let { item ->
            setup(item)
            binding.ivTeaserItemImage.setOnClickListener {
                onItemClicked(item)
            }
        }
    }

    private fun setup(teaserItem: TeaserItem) {
        binding.ivTeaserItemImage.loadUrl(teaserItem.image)
        if (teaserItem.type == "video") {
            // Fails if a video teaser has a null videoUrl; the presenter plays fullVideoUrl
            // instead.
            val player = ExoPlayerHelper.getExoplayerInstance(requireContext(), teaserItem.videoUrl!!)
            // The player view stays hidden until the video is ready to play
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        binding.playerView.visibility = View.VISIBLE
                        player.play()
                    }
                }
            })
            // The listener is attached before prepare so the ready state is not missed.
            binding.playerView.player = player
            binding.playerView.hideController()
            player.prepare()
            // Loops the single clip endlessly while the teaser is shown.
            player.repeatMode = Player.REPEAT_MODE_ONE
        }
    }

    companion object {
        /**
         * The item is kept on the fragment and the position goes into the arguments.
         */
        fun newInstance(item: TeaserItem, position: Int): TeaserItemFragment {
            return TeaserItemFragment().apply {
                teaserItem = item
                val arg = Bundle()
                arg.putInt("position", position)
                arguments = arg
            }
        }
    }

    /**
     * The callback is not in the arguments, so a fragment recreated from saved state has none
     * until it is set again.
     */
    fun setTeaserItemFragmentCallback(callback: TeaserItemFragmentCallback?) {
        teaserItemFragmentCallback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases a video teaser's player and drops the binding so the view is not held after it
        // is destroyed; binding fails from here until onCreateView runs again, which sets up a new
        // player.
        binding.playerView.player?.release()
        _binding = null
    }

    interface TeaserItemFragmentCallback {
        fun onTeaserItemClicked(teaserItem: TeaserItem)
    }
}
