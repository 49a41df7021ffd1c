/*
 * Shows an ad label with a separate close element, inflated by every constructor. setAdTag fills
 * the label and attaches the click listener; setCloseVisibility only toggles the close element.
 */
package com.gardelix.forum.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.gardelix.forum.R

/**
 * 提示为广告的标签，带关闭按钮
 */
class SmartAdTag : RelativeLayout {
     private var adTag: TextView? = null
     private var closeButton: TextView? = null

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.smart_ad_tag, this, true)
        adTag = view.findViewById(R.id.tv_smart_ad_tag)
        closeButton = view.findViewById(R.id.tv_ad_close)
    }

    /**
     * 设置广告tag的文字和点击事件
     *
     * @param tag
     * @param l
     */
    fun setAdTag(tag: String?, l: OnClickListener?) {
        if (adTag != null) adTag!!.text = tag
        // The listener goes on the whole tag, not on the close element; passing null clears it.
        setOnClickListener(l)
    }

    /**
     * 设置广告关闭按钮的显示状态
     *
     * @param visibility
     */
    fun setCloseVisibility(visibility: Int) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        if (closeButton != null) closeButton!!.visibility = visibility
    }
}
