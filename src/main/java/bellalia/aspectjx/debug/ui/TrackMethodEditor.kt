/*
 * Wires the method editor section: a vertical list over TrackDebug.methodPaths with buttons to
 * close the section, clear every entry or add one. initView binds the views and installs the
 * adapter, so it must run before any lateinit field is read.
 */
package bellalia.aspectjx.debug.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bellalia.dclog.R

import bellalia.aspectjx.debug.TrackDebug

/**
 * 方法编辑器
 */
class TrackMethodEditor(val panel: TrackDebugEnter) {

    lateinit var flMethodRoot: View
    lateinit var rcvMethods: RecyclerView
    lateinit var tvClear: TextView
    lateinit var tvAdd: TextView
    lateinit var tvClose: TextView

    fun initView(context: Context, inflate: View) {
        flMethodRoot = inflate.findViewById(R.id.flMethodRoot)
        rcvMethods = inflate.findViewById(R.id.rcvMethods)
        tvClear = inflate.findViewById(R.id.tvMethodClear)
        tvClose = inflate.findViewById(R.id.tvClose)


        tvClose.setOnClickListener {
            // Hands control back to the panel with mode 1.
            panel.updateMode(1)
        }
        tvClear.setOnClickListener {
            TrackDebug.methodPaths.clear()
            rcvMethods.adapter?.notifyDataSetChanged()
            TrackDebugHelp("clear methods", true).show(context)
        }

        tvAdd = inflate.findViewById(R.id.tvAdd)
        rcvMethods.adapter = MethodAdapter()
        rcvMethods.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        tvAdd.setOnClickListener {
            // The blank entry goes in at index 0, so it appears at the top; the whole adapter is
            // redrawn rather than just the inserted row.
            TrackDebug.methodPaths.add(0, "")
            rcvMethods.adapter?.notifyDataSetChanged()
        }
    }
}
