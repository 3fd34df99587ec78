package norlenex.net.regiolibrary.classes

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object VideoCache {
    private var cache: SimpleCache? = null

    /**
     * A cache folder may be opened by one SimpleCache only, so every player of the process shares
     * this one. The least recently used videos are dropped beyond 100 MB.
     */
    @Synchronized
    fun getInstance(context: Context): SimpleCache {
        // Built on first use and kept for the process, so only the first caller's cacheDir counts.
        // 100L * 1024 * 1024 = 104,857,600 bytes.
        return cache ?: SimpleCache(
            File(context.cacheDir, "video"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            StandaloneDatabaseProvider(context)
        ).also { cache = it }
    }
}
