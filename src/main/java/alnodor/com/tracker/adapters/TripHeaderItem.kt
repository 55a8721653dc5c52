/*
 * Provides a header row for a FlexibleAdapter list. It inflates recycler_trip_header, and each
 * bind writes the current title into header_title. Equality and hashCode rest on id alone, so two
 * headers with the same id but different titles count as the same item.
 */
package alnodor.com.tracker.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import alnodor.com.tracker.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * One day's header above its TripAdapterItems; headers with the same id are equal.
 */
class TripHeaderItem(private val id: String, private var title: String) :
    AbstractHeaderItem<TripHeaderItem.MyViewHolder>() {

    /**
     * The new title shows only when the adapter binds this header again.
     */
    fun setTitle(title: String) {
        this.title = title
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): MyViewHolder {
        return MyViewHolder(view!!, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MyViewHolder?, position: Int, payloads: MutableList<Any>?) {
        holder?.header_title?.text = title
    }

    /**
     * The true argument tells FlexibleViewHolder that this holder belongs to a sticky header.
     */
    inner class MyViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true) {
        var header_title: TextView = view.findViewById(R.id.header_title)
    }

    override fun getLayoutRes(): Int = R.layout.recycler_trip_header

    /**
     * The title is left out on purpose, so a header keeps its identity when setTitle renames it.
     */
    override fun equals(other: Any?): Boolean = other is TripHeaderItem && other.id == id

    override fun hashCode(): Int = id.hashCode()
}
