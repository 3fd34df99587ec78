package norlenex.net.regiolibrary.classes

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

object ExoPlayerHelper {
    /**
     * The caller owns the returned player and must release it; each call builds a new one.
     */
    fun getExoplayerInstance(context: Context, videoUrl: String): ExoPlayer {
        val player = ExoPlayer.Builder(context).build()
        val cache = VideoCache.getInstance(context)
        // Create a MediaItem with the video URL
        val mediaItem = MediaItem.fromUri(videoUrl)

        // Allows redirects between http and https, which are otherwise refused.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)

        // Wrap it inside a DefaultDataSource.Factory to support different source types
        val defaultDataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)

        // Enable caching with CacheDataSource
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(defaultDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        // Create a MediaSource for the video
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(mediaItem)

        // Set the media source and reset the playback position
        player.setMediaSource(mediaSource, true)

        return player
    }
}
