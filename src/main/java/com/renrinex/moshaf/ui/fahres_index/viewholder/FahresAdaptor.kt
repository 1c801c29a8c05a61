/*
 * A generic RecyclerView adapter that keeps a list of items but hands row creation and binding to
 * an AdapterDrawData callback. It passes itself to that callback so rows can read items through
 * getItem. The row count is fixed at construction and does not depend on the list, so positions
 * past the list's end see getItem return null. Mutators change mList and then refresh the view.
 */
package com.renrinex.moshaf.ui.fahres_index.viewholder

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class FahresAdaptor<T>(val count: Int, val adapterDrawData: AdapterDrawData?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mList: ArrayList<T>

    init {
        mList = ArrayList<T>()
    }

    /**
     * adapterDrawData must be non-null here and in onBindViewHolder, since both dereference it
     * with !!.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDrawData!!.getView(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDrawData!!.bindView(this, holder, position)
    }

    override fun getItemCount(): Int {
        return count
    }

    fun getItem(index: Int): T? {
        return if (index < mList.size) {
            mList.get(index)
        } else {
            null
        }
    }

    /**
     * This replaces the backing list by reference without notifying, so later mutators change the
     * caller's list and the view is not refreshed.
     */
    fun setList(list: ArrayList<T>) {
        mList = list
    }

    fun getList(): List<T> {
        return mList
    }

    fun removeItem(position: Int) {
        mList.removeAt(position)
        this.notifyDataSetChanged()
    }

    fun addItem(data: T) {
        mList.add(data)
        this.notifyDataSetChanged()
    }

    fun addItem(position: Int, data: T) {
        mList.add(position, data)
        this.notifyDataSetChanged()
    }

    fun updateItem(position: Int, data: T) {
        mList.set(position, data)
        this.notifyDataSetChanged()
    }

    fun setAll(mItems: List<T>) {
        mList.clear()
        for (i in mItems.indices) {
            mList.add(mItems[i])
        }
        this.notifyDataSetChanged()
    }

    fun setAll(mItems: ArrayList<T>) {
        mList.clear()
        for (i in mItems.indices) {
            mList.add(mItems.get(i))
        }
        this.notifyDataSetChanged()
    }

    fun addAll(mItems: List<T>) {
        for (i in mItems.indices) {
            mList.add(mItems[i])
        }
        this.notifyDataSetChanged()
    }

    fun addAll(mItems: ArrayList<T>) {
        for (i in mItems.indices) {
            mList.add(mItems.get(i))
        }
        this.notifyDataSetChanged()
    }

    /**
     * Empties the list from the front, then signals the removed range. For example, three items
     * give notifyItemRangeRemoved(0, 3), and an empty list sends nothing.
     */
    fun clearData() {
        val size = mList.size
        if (size > 0) {
            for (i in 0 until size) {
                mList.removeAt(0)
            }
            this.notifyItemRangeRemoved(0, size)
        }
    }

    interface AdapterDrawData {

        fun getView(viewGroup: ViewGroup): RecyclerView.ViewHolder

        fun bindView(genericRecyclerViewAdapter: FahresAdaptor<*>, holder: RecyclerView.ViewHolder, position: Int)
    }
}
