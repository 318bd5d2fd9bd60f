/*
 * Shows a finished quiz's answer sheet in a RecyclerView: one header row with score and time, then
 * one row per answered question. Position 0 is always the header, so item rows read mData at
 * position minus one, and the count is the list size plus one, which keeps the header even for an
 * empty list. setData replaces the list and refreshes the view; setHeaderData only stores strings
 * that the header picks up when it is bound.
 */
package com.bellalia.wwhappy.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellalia.wwhappy.R
import com.bellalia.wwhappy.data.HappyAnswerSheetResponse

class HappyAnswerSheetAdapter:RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var TYPE_HEADER = 0  //说明
    private val TYPE_ITEM = 1  //普通
    /**
     * The adapter's own list: setData clears and refills it, so later changes to the caller's list
     * are not seen here.
     */
    private var mData: ArrayList<HappyAnswerSheetResponse.DataEntity.MyAnswerQuestion> = ArrayList()
    private var mScore:String = ""
    private var mTime:String = ""
    fun setData(data:ArrayList<HappyAnswerSheetResponse.DataEntity.MyAnswerQuestion>?){
        mData.clear()
        if(data != null) mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so call it before setData, or the header keeps its old text
     * until it is rebound.
     */
    fun setHeaderData(score:String,time:String){
        mScore = score
        mTime = time
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            TYPE_HEADER -> {
                var itemView = LayoutInflater.from(parent.context).inflate(R.layout.wwh_answer_sheet_header, parent, false)
                return  ViewHolderHeader(itemView)
            }
            else -> {
                var itemView = LayoutInflater.from(parent.context).inflate(R.layout.wwh_item_answer_sheet, parent, false)
                return ViewHolder(itemView)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size+1
    }

    /**
     * Header only at position 0; every other position is an item.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) TYPE_HEADER
        else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_HEADER) {
               (holder as ViewHolderHeader).apply {
                   tvScore.text = mScore
                   scoreLinearlayout.visibility = View.VISIBLE
                   tvTime.text = mTime
               }
        }else {
            // Offset by one because position 0 holds the header.
            var data = mData[position-1]
            var itemHolder = holder as ViewHolder
            itemHolder.tvQuestionName.text = data.question
            val myAns = if (TextUtils.isEmpty(data.myAnswer)) "" else data.myAnswer
            // A null or empty answer hides the my-answer view and clears its text.
            itemHolder.tvMyAnswer.visibility = if (TextUtils.isEmpty(data.myAnswer)) View.GONE else View.VISIBLE
            itemHolder.tvMyAnswer.text = myAns
            itemHolder.tvCorrectAnswer.text = if (TextUtils.isEmpty(data.rightAnswer)) "" else "正确答案["+data.rightAnswer+"]"
            // Red marks a wrong answer: both answers are present and the right answer does not
            // contain the given one as a substring, so "A" against "AB" stays grey. Every other
            // case is grey.
            if (!TextUtils.isEmpty(data.myAnswer) && !TextUtils.isEmpty(data.rightAnswer) && !data.rightAnswer.contains(data.myAnswer)) {
                itemHolder.tvMyAnswer.setTextColor(Color.parseColor("#FF4242"))
            } else {
                itemHolder.tvMyAnswer.setTextColor(Color.parseColor("#666666"))
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvQuestionName = itemView.findViewById(R.id.tv_question_name) as TextView
        var tvMyAnswer = itemView.findViewById(R.id.tv_my_answer) as TextView
        var tvCorrectAnswer = itemView.findViewById(R.id.tv_correct_answer) as TextView
    }

    class ViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTime = itemView.findViewById(R.id.tv_time) as TextView
        var tvScore = itemView.findViewById(R.id.tv_score) as TextView
        var scoreLinearlayout = itemView.findViewById(R.id.score_linearlayout) as RelativeLayout
    }


}
