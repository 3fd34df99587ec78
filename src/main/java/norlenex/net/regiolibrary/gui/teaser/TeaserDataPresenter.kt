/*
 * Routes a clicked teaser item by its type to one view call; types other than url, tlist and video
 * do nothing.
 */
package norlenex.net.regiolibrary.gui.teaser

import norlenex.net.regiolibrary.entities.TeaserItem

class TeaserDataPresenter(val view: TeaserDataContract.View) : TeaserDataContract.Presenter {

    override fun onTeaserItemClicked(teaserItem: TeaserItem) {
        when (teaserItem.type) {
            "url" -> handleUrl(teaserItem)
            "tlist" -> handleTlist(teaserItem)
            "video" -> handleVideo(teaserItem)
        }
    }

    private fun handleVideo(item: TeaserItem) {
        // A missing or empty full video URL falls back to opening the item as a link.
        item.fullVideoUrl?.takeIf { it.isNotEmpty() }
            ?.let { view.openVideo(it) } ?: handleUrl(item)
    }

    private fun handleUrl(item: TeaserItem) {
        // Only the exact string "1" selects the external view.
        if (item.external == "1") {
            view.showUrlExtern(item.url ?: "")
        } else {
            view.showUrlIntern(item.url ?: "")
        }
    }

    private fun handleTlist(item: TeaserItem) {
        view.showTeaserListItem(item.teaserListData ?: "")
    }
}
