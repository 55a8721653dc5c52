/*
 * Wraps one Trips record as a FlexibleAdapter row, using the recycler_trip_item layout and grouped
 * under a TripHeaderItem section. bindViewHolder formats the trip's start and end times with the
 * supplied SimpleDateFormat and writes them, plus the end address, into the holder's views. The
 * holder forwards clicks on front_view to the adapter's item click listener and then toggles its
 * own activation. Equality and hash code depend on the trip alone, so two items wrapping equal
 * trips count as the same row.
 */
package alnodor.com.tracker.adapters

import android.animation.Animator
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import alnodor.com.tracker.R
import alnodor.com.tracker.api.api_responses.Trips

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.helpers.AnimatorHelper
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.ISectionable
import eu.davidea.viewholders.FlexibleViewHolder

import java.text.SimpleDateFormat

class TripAdapterItem(val trip:Trips,val formatter:SimpleDateFormat) :
    AbstractFlexibleItem<TripAdapterItem.MyViewHolder>() ,
    ISectionable<TripAdapterItem.MyViewHolder, TripHeaderItem>,IFilterable<String> {

    /**
     * Filled only by setHeader; calling getHeader before any setHeader throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tripHeader : TripHeaderItem
    init {
        isSwipeable=false
    }
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): MyViewHolder {
        if (view != null) {
            return MyViewHolder(view, adapter)
        }else{
            // No holder can be built without an inflated view, so a null view fails at once.
            throw NullPointerException()
        }
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MyViewHolder?, position: Int, payloads: MutableList<Any>?) {

        // A null holder leaves nothing bound.
        if(holder != null) {
            holder.start_time.text=formatter.format(trip.startTime)
            holder.endtime.text=formatter.format(trip.endTime)
            // A null end address clears the text a recycled view still holds.
            if(trip.endAddress!=null){
                // The end address is shown as stored, with no formatting.
                holder.address.text=trip.endAddress
            } else {
                holder.address.text=""
            }
        }
    }
    /**
     * Holds the address, start and end time views of a trip row.
     */
    inner class MyViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true) {

        var address : TextView = view.findViewById(R.id.address)
        var start_time : TextView = view.findViewById(R.id.start_time)
        var endtime : TextView = view.findViewById(R.id.endtime)
        var front_view : ConstraintLayout = view.findViewById(R.id.front_view)

        init {
            // The click is forwarded only when the adapter has an item click listener, and
            // toggleActivation runs after it, so with no listener the row's activated state stays
            // unchanged.
            front_view.setOnClickListener {
                if (mAdapter.mItemClickListener != null) {
                    mAdapter.mItemClickListener.onItemClick(front_view, adapterPosition)
                    this.toggleActivation()
                }
            }
        }

        /**
         * Rows are never added to the selection while action mode is on.
         */
        override fun shouldAddSelectionInActionMode(): Boolean = false
        override fun shouldActivateViewWhileSwiping(): Boolean = false
        /**
         * Each row scrolling into view slides in from the left.
         */
        override fun scrollAnimators(animators: MutableList<Animator>, position: Int, isForward: Boolean) {
            AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.recyclerView,0.5f)
        }
    }
    override fun filter(constraint: String?): Boolean {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getLayoutRes(): Int  =R.layout.recycler_trip_item


    /**
     * Matches hashCode, which is also taken from the trip only, so the pair stays consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is TripAdapterItem && other.trip == trip
    }

    override fun hashCode(): Int = trip.hashCode()

    override fun getHeader(): TripHeaderItem {
        return tripHeader
    }

    override fun setHeader(tripHeader: TripHeaderItem) {
        this.tripHeader = tripHeader

    }
}
