/*
 * Binds a row with a map button and two spinners, one for selecting and one for sorting, to the
 * menu object of a RegioData. Each bind first creates fresh adapters in setupSpinner. The show
 * functions then fill those adapters and restore the stored positions, and only after that are the
 * item listeners attached. A pick that differs from the stored position goes to selectSelection or
 * sortSelection with the position and the MenuItem id.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import norlenex.net.regioapp.R
import norlenex.net.regiolibrary.entities.MenuData
import norlenex.net.regiolibrary.entities.MenuItem
import norlenex.net.regiolibrary.entities.RegioData
import norlenex.net.regiolibrary.gui.start.adapter.MenuItemAdapter

@EpoxyModelClass
abstract class ParameterItemModel : EpoxyModelWithHolder<RegioEpoxyHolder>() {

    @EpoxyAttribute
    lateinit var regioData : RegioData

    @EpoxyAttribute
    lateinit var mapClickListener : () -> Unit

    @EpoxyAttribute
    lateinit var selectSelection : (Int, String) -> Unit

    @EpoxyAttribute
    lateinit var sortSelection : (Int, String) -> Unit

    /**
     * This is the index restored in the select spinner and compared against in its listener. A
     * value at or past the item count falls back to an active item.
     */
    @EpoxyAttribute
    var lastSelectPosition : Int = 0

    @EpoxyAttribute
    var lastSortPosition : Int = 0

    /**
     * These are created in setupSpinner on every bind and read by the show functions, so
     * setupSpinner must run before them.
     */
    private lateinit var mSelectAdapter : MenuItemAdapter
    private lateinit var mSortAdapter : MenuItemAdapter

    override fun bind(holder: RegioEpoxyHolder) {
        super.bind(holder)
        Log.d("Parameter", "bind")
        val mapView = holder.findViewById<View>(R.id.vgMenuMap)
        val spinnerSelect = holder.findViewById<Spinner>(R.id.spinnerSelect)
        val spinnerSort = holder.findViewById<Spinner>(R.id.spinnerSort)
        setupSpinner(holder)

        mapView.setOnClickListener {
            mapClickListener()
        }

        if(regioData.menuObject.selectData != null) {
            showSelectEntries(holder, regioData.menuObject.selectData!!)
        }
        if(regioData.menuObject.sortData != null) {
            showSortEntries(holder, regioData.menuObject.sortData!!)
        }

        // The listeners are set after the spinners are filled. The guard drops any event for the
        // stored position, so only a different choice reaches the callback.
        spinnerSelect.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // prevent unnecessary reselection (when initially showing items)
                if(pos == lastSelectPosition) return
                selectSelection(pos, (parent.getItemAtPosition(pos) as MenuItem).id)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        spinnerSort.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // prevent unnecessary reselection (when initially showing items)
                if(pos == lastSortPosition) return
                sortSelection(pos, (parent.getItemAtPosition(pos) as MenuItem).id)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


    }

    private fun showSortEntries(holder : RegioEpoxyHolder, menuData: MenuData) {
        val spinnerSort = holder.findViewById<Spinner>(R.id.spinnerSort)
        spinnerSort.visibility = View.VISIBLE
        mSortAdapter.updateData(menuData.menuItems)
        // A stored position in range wins. Otherwise the first item with active == 1 is selected
        // and the function returns. Example: with lastSortPosition 5 and three items whose active
        // values are 0, 1, 1, index 1 is chosen. If no item is active, nothing is selected here.
        if(lastSortPosition < menuData.menuItems.size) {
            spinnerSort.setSelection(lastSortPosition, false)
        } else {
            menuData.menuItems.forEachIndexed { index, item ->
                if(item.active == 1) {
                    spinnerSort.setSelection(index, false)
                    return
                }
            }
        }

    }

    private fun showSelectEntries(holder : RegioEpoxyHolder, menuData: MenuData) {
        val spinnerSelect = holder.findViewById<Spinner>(R.id.spinnerSelect)
        spinnerSelect.visibility = View.VISIBLE
        mSelectAdapter.updateData(menuData.menuItems)
        // This uses the same fallback as the sort spinner, but without a return. Every active item
        // is selected in turn and the last one stays: with active values 0, 1, 1, index 2 ends
        // selected.
        if(lastSelectPosition < menuData.menuItems.size) {
            spinnerSelect.setSelection(lastSelectPosition, false)
        } else {
            menuData.menuItems.forEachIndexed { index, item ->
                if(item.active == 1) {
                    spinnerSelect.setSelection(index, false)
                }
            }
        }
    }

    private fun setupSpinner(holder : RegioEpoxyHolder) {
        val spinnerSelect = holder.findViewById<Spinner>(R.id.spinnerSelect)
        val spinnerSort = holder.findViewById<Spinner>(R.id.spinnerSort)
        mSelectAdapter = MenuItemAdapter(holder.itemView.context)
        spinnerSelect.adapter = mSelectAdapter
        mSortAdapter = MenuItemAdapter(holder.itemView.context)
        spinnerSort.adapter = mSortAdapter
    }

    override fun unbind(holder: RegioEpoxyHolder) {
        Log.d("Parameter", "unbind")
        super.unbind(holder)
    }

    /**
     * The layout must contain vgMenuMap, spinnerSelect and spinnerSort, which bind looks up by id.
     */
    override fun getDefaultLayout() = R.layout.include_sort
}
