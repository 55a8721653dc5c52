/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks. Each event seen by
 * onInterceptTouchEvent goes to a GestureDetector. A completed single tap sends the child under
 * the finger and its position to onItemClick, and the detector's long-press callback sends them to
 * onItemLongClick. Interception always returns false, so the RecyclerView and its children still
 * receive every event.
 */
package alnodor.com.tracker.adapters

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(context: Context, recyclerView: RecyclerView, listener: OnItemClickListener?) :
    RecyclerView.OnItemTouchListener {
    private val mListener: OnItemClickListener? = listener
    private val mGestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes the detector report the tap when the finger lifts, and that result
        // is what fires onItemClick.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val childView = recyclerView.findChildViewUnder(e.x, e.y)
            if (childView != null && mListener != null) {
                mListener.onItemLongClick(childView, recyclerView.getChildPosition(childView))
            }
        }
    })


    override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
        val childView = view.findChildViewUnder(e.x, e.y)
        // Because of short-circuiting, the detector only sees events that land on a child while a
        // listener is set.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildPosition(childView))
        }
        return false
    }


    override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {


    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun onItemLongClick(view: View, position: Int)
    }
}
