/*
 * Base RecyclerView adapter that keeps its own copy of the items, inflates the layout from
 * getLayoutId for every row and leaves binding to initView in subclasses. Each bound row stores
 * its position, and onClick uses it to look up the item and pass it to onItemClickListener.
 */
package tw.com.renvotor.funtaichung.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener

abstract class BaseRvAdapter<T> : RecyclerView.Adapter<BaseRvAdapter.ViewHolder>(), View.OnClickListener {

    /**
     * Set on the first onCreateViewHolder, so subclasses can only read it from initView onward;
     * reading it earlier throws.
     */
    protected lateinit var context: Context
    protected var dataList = ArrayList<T>()

    var onItemClickListener: OnItemClickListener<T>? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView(viewHolder: ViewHolder, data: T, position: Int)

    /**
     * Copies the items into the adapter's own list, so later changes to the passed list are not
     * shown until this is called again.
     */
    fun setDataList(dataList: List<T>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun removeData(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding from position to the end refreshes the stored tags: removing index 2 of 5
        // moves items 3 and 4 to 2 and 3.
        notifyItemRangeChanged(position, dataList.size)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun <V : View> getView(viewId: Int): V {
            return itemView.findViewById<V>(viewId) as V
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): ViewHolder {
        context = viewGroup.context
        val view = LayoutInflater.from(viewGroup.context).inflate(getLayoutId(), viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // the item's position is kept in its tag for onClick
        viewHolder.itemView.tag = position
        viewHolder.itemView.setOnClickListener(this)
        initView(viewHolder, dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onClick(view: View) {
        val position = view.tag as Int
        // Guards against a tag left stale by a removal before the rows were rebound.
        if (position < dataList.size) {
            onItemClickListener?.onItemClick(view, position, dataList[position])
        }
    }
}
