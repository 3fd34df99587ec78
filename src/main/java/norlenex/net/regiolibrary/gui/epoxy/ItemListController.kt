/*
 * Turns a Resource of RegioData into an Epoxy list. It shows nothing while loading without data
 * and an error model on failure. Otherwise it shows an optional teaser block, a parameter header,
 * and one model per entry chosen by its template string, or an empty model when there are no
 * entries. Assigning regioData triggers a rebuild. The header's sort and select callbacks store
 * the chosen positions in the controller, and each later build passes them back into the header
 * model.
 */
package norlenex.net.regiolibrary.gui.epoxy

import android.graphics.Color
import com.airbnb.epoxy.EpoxyController
import com.worldsnas.slider.slider
import norlenex.net.regiolibrary.classes.Resource
import norlenex.net.regiolibrary.entities.EntryData
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.entities.TeaserItem
import norlenex.net.regiolibrary.gui.epoxy.models.TeaserItemModel_
import norlenex.net.regiolibrary.gui.epoxy.models.centerItem
import norlenex.net.regiolibrary.gui.epoxy.models.empty
import norlenex.net.regiolibrary.gui.epoxy.models.error
import norlenex.net.regiolibrary.gui.epoxy.models.parameterItem
import norlenex.net.regiolibrary.gui.epoxy.models.simpleItem
import norlenex.net.regiolibrary.gui.epoxy.models.standardExtItem
import norlenex.net.regiolibrary.gui.epoxy.models.standardItem
import norlenex.net.regiolibrary.gui.epoxy.models.standardWebItem
import norlenex.net.regiolibrary.gui.epoxy.models.teaserItem
import norlenex.net.regiolibrary.gui.epoxy.models.videoItem
import norlenex.net.regiolibrary.gui.epoxy.models.videoWideItem
import norlenex.net.regiolibrary.gui.start.adapter.HeaderParameterCallback

class ItemListController(
    private val teaserDelay: Int,
    private val onItemClick: (EntryData) -> Unit,
    private val teaserItemClick: (TeaserItem) -> Unit,
    private val onMapClick: () -> Unit,
    private val hpCallback: HeaderParameterCallback)
  : EpoxyController() {
  /**
   * Starts as loading with no value, so the first build emits no models until data or an error
   * arrives.
   */
  var regioData: Resource<RegioData> = Resource.loading(null)
    set(value) {
      field = value
      // Every assignment schedules a rebuild, even of an equal resource; changing the other fields
      // does not.
      requestModelBuild()
    }
  /**
   * Written by the header callbacks and read on each build; these are not reset when regioData
   * changes.
   */
  var lastSelectPosition = 0
  var lastSortPosition = 0
  var teaserIndicatorColorSelected = Color.BLACK
  var teaserIndicatorColorUnSelected = Color.GRAY
  
  override fun buildModels() {
    // A loading resource that still carries a value falls through, so the old data stays visible
    // during a refresh.
    if (regioData.isLoading && regioData.value == null) return
    // The error branch is checked first, so an error shows even if a value is present.
    if (regioData.isError) {
      error {
        id("loading-error")
      }
    } else if ((regioData.isSuccess || regioData.isLoading) && regioData.value != null) {
      val raw = regioData.value!!
      
      val teaser = raw.teaserObject.teaserData
      if (teaser != null && teaser.isNotEmpty()) {
        // A single teaser becomes one standalone model rather than a one-page slider.
        if (teaser.size == 1) {
          val item = teaser.first()
          teaserItem {
            id("headessritsdfem", item.id)
            itemClickListener { teaserItemClick(item) }
            teaserItem(item)
            standalone(true)
          }
        } else {
          // teaser items as slider model
          val models = teaser.mapIndexed { pos, item ->
            TeaserItemModel_()
                .id("headeq3riasdftem", item.id, pos.toString())
                .itemClickListener { teaserItemClick(it!!) }
                .teaserItem(item)
          }
          
          // Teaser ids include the list position, so two teasers with the same item id still get
          // distinct ids.
          slider {
            id("headeritem")
            // The delay is multiplied by 1000, so a teaserDelay of 5 becomes 5000.
            cycleDelay(teaserDelay.toLong() * 1000)
            models(models)
            indicatorVisible(true)
            indicatorSelectedDotColor(teaserIndicatorColorSelected)
            indicatorDotColor(teaserIndicatorColorUnSelected)
            infinite(true)
            // Every model passed in comes from the list above, all TeaserItemModel_, so the cast
            // holds; the copy keeps the same id, click listener and teaser item.
            copier { original ->
              val tm = original as TeaserItemModel_
              TeaserItemModel_()
                  .id(original.id().toString())
                  .itemClickListener(tm.itemClickListener())
                  .teaserItem(tm.teaserItem())
            }
          }
        }
      }
      
      parameterItem {
        id("parameter")
        regioData(raw)
        mapClickListener { onMapClick() }
        sortSelection { position, value ->
          lastSortPosition = position!!
          hpCallback.onSortSelected(value!!)
        }
        selectSelection { position, value ->
          lastSelectPosition = position!!
          hpCallback.onSelectSelected(value!!)
        }
        // Feeding the stored positions back keeps the header's sort and select choices across
        // rebuilds.
        lastSelectPosition(lastSelectPosition)
        lastSortPosition(lastSortPosition)
      }
      
      if (raw.regioData.isNotEmpty()) {
        // An entry whose template matches none of the seven strings produces no model and is
        // skipped; the entry id lets Epoxy match models between builds.
        raw.regioData.forEach { item ->
          when (item.template) {
            "center" -> centerItem {
              id(item.id)
              entryData(item)
              itemClickListener { onItemClick(it!!) }
            }
            "standardext" -> standardExtItem {
              id(item.id)
              entryData(item)
              itemClickListener { onItemClick(it!!) }
            }
            "standardweb" -> standardWebItem {
              id(item.id)
              entryData(item)
              itemClickListener { onItemClick(it!!) }
            }
            "simple" -> simpleItem {
              id(item.id)
              entryData(item)
              itemClickListener { onItemClick(it!!) }
            }
            "video" -> videoItem {
              id(item.id)
              entryData(item)
              itemClickListener { onItemClick(it!!) }
            }
            "standard" -> standardItem {
              id(item.id)
              entryData(item)
              itemClickListener { onItemClick(it!!) }
            }
            "videowide" -> videoWideItem {
              id(item.id)
              entryData(item)
              itemClickListener { onItemClick(it!!) }
            }
          }
        }
      } else {
        // Appears after the teaser and header when the entry list is empty.
        empty {
          id("empty-no-data")
        }
      }
      
    }
  }
}
