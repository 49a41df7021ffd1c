/*
 * Shows a small corner badge that is either an image or a text label. setDisplayType chooses which
 * of the two inflated children is visible, then hands the content and size to one of three
 * setters. Each setter rewrites its child's layout params from the given dp sizes. initViews runs
 * from every constructor, so all setters assume both children are already found. setRightMargin
 * moves the whole badge in its parent, whatever the display type.
 */
package com.gardelix.forum.wedgit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.gardelix.forum.R

import common.base.image.ImageLoader
import g.q.a.a0.AppUtils
import common.forum.app.util.TextFormatUtil

/**
 * 角标，可以是图片，也可以是文字
 */
class CustomSubscript  : RelativeLayout {
     private var sdvSubscript: SimpleDraweeView? = null
     private var tvSubscript: TextView? = null

    /**
     * Exposes the text child so callers can restyle it directly; it is set once a constructor has
     * inflated the layout.
     */
    fun getTvSubscript(): TextView = tvSubscript!!

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Inflates the badge layout into this view and keeps references to the image and text
     * children.
     */
    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_custom_subscript, this, true)
        sdvSubscript = view.findViewById(R.id.sdv_subscript)
        tvSubscript = view.findViewById(R.id.tv_subscript)
    }

    /**
     * 设置为图片时显示角标
     *
     * @param resourceId
     * @param widthDp
     * @param heightDp
     */
    fun setImageResourceWithSize(resourceId: Int, widthDp: Int?, heightDp: Int?) {
        val lp = sdvSubscript!!.layoutParams
        // A zero in either size gives a 14 dp square: widthDp 0 with heightDp 20 still yields 14
        // by 14 dp. Otherwise both sizes are read as non-null and applied separately.
        if (widthDp == 0 || heightDp == 0) {
            lp.height = (AppUtils.dip2px(getContext()!!, 14f))
            lp.width = (AppUtils.dip2px(getContext()!!, 14f))
        } else {
            lp.height = (AppUtils.dip2px(getContext()!!, heightDp!!.toFloat()))
            lp.width = (AppUtils.dip2px(getContext()!!, widthDp!!.toFloat()))
        }

        if (sdvSubscript != null) {
            sdvSubscript!!.setActualImageResource(resourceId)
            // Reassigning the params, rather than only mutating them, is what makes the new size
            // take effect.
            sdvSubscript!!.layoutParams = lp
        }
    }

    /**
     * 设置为图片时显示角标
     *
     * @param url
     * @param widthDp
     * @param heightDp
     */
    fun setImageUrlWithSize(url: String, widthDp: Int?, heightDp: Int?) {
        val lp = sdvSubscript!!.layoutParams
        // Same sizing rule as setImageResourceWithSize, but ImageLoader fetches the image from the
        // URL.
        if (widthDp == 0 || heightDp == 0) {
            lp.height = (AppUtils.dip2px(getContext()!!, 14f))
            lp.width = (AppUtils.dip2px(getContext()!!, 14f))
        } else {
            lp.height = (AppUtils.dip2px(getContext()!!, heightDp!!.toFloat()))
            lp.width = (AppUtils.dip2px(getContext()!!, widthDp!!.toFloat()))
        }
        if (sdvSubscript != null) {
            ImageLoader.loadImage(sdvSubscript!!, url)
            sdvSubscript!!.layoutParams = lp
        }
    }

    /**
     * 设置要显示哪种角标
     *
     * @param displayType 显示哪一种类型的角标，未设置则不可见
     */
    fun setDisplayType(displayType: Int, resIdSR: Int?, resName: String?, widthDp: Int?, heightDp: Int?) {
        // 0：不显示；1、2：本地图片；3：网络图片；4：文字
        when (displayType) {
            // Type 0 hides this whole badge, not just a child. Types 1 and 2 need a non-null
            // resIdSR, and 3 and 4 need a non-null resName, used as a URL or as the text. Any
            // other value changes nothing.
            0 -> visibility = View.GONE
            1, 2 -> {
                if (sdvSubscript != null) sdvSubscript!!.visibility = View.VISIBLE
                if (tvSubscript != null) tvSubscript!!.visibility = View.GONE
                setImageResourceWithSize(resIdSR!!, widthDp, heightDp)
            }
            3 -> {
                if (sdvSubscript != null) sdvSubscript!!.visibility = View.VISIBLE
                if (tvSubscript != null) tvSubscript!!.visibility = View.GONE
                setImageUrlWithSize(resName!!, widthDp, heightDp)
            }
            4 -> {
                if (sdvSubscript != null) sdvSubscript!!.visibility = View.GONE
                if (tvSubscript != null) tvSubscript!!.visibility = View.VISIBLE
                setTextWithSize(resName!!, widthDp, heightDp)
            }
            else -> {
            }
        }
    }

    /**
     * 设置角标上的文字
     *
     * @param count
     */
    fun setTextWithSize(count: String , widthDp: Int?, heightDp: Int?) {
        val lp = tvSubscript!!.layoutParams
        // Unlike the image setters, a zero size here lets the text wrap its content instead of
        // using a fixed 14 dp box.
        if (widthDp == 0 || heightDp == 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            lp.height = (AppUtils.dip2px(getContext()!!, heightDp!!.toFloat()))
            lp.width = (AppUtils.dip2px(getContext()!!, widthDp!!.toFloat()))
        }
        if (tvSubscript != null) {
            // The text goes through TextFormatUtil.format only when canFormat accepts it;
            // otherwise it is shown as given.
            val subscriptStr =
                if (TextFormatUtil.Companion.canFormat(count)) TextFormatUtil.Companion.format(count) else count
            tvSubscript!!.text = subscriptStr
            tvSubscript!!.layoutParams = lp
        }
    }

    /**
     * 设置角标的右边距
     *
     * @param marginDp
     */
    fun setRightMargin(marginDp: Int) {
        // The cast needs margin-type params already given by the parent. The dp margin passes
        // through dip2px, and reassigning the params applies it.
        val lp = layoutParams as MarginLayoutParams
        lp.rightMargin = AppUtils.dip2px(context!!, marginDp.toFloat())
        layoutParams = lp
    }
}
