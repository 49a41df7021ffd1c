/*
 * Shows a user avatar with a stack of small badge images layered over it. On construction it reads
 * four styled attributes for the avatar drawee's placeholder, failure image, circular rounding and
 * fade. It then inflates the layout holding the avatar and a FrameLayout for the layers. setIcons
 * rebuilds the layer stack from image URLs, and setUserAvatar loads the avatar. The combined
 * setters call both, avatar first. Avatar and layers are independent, so either can be updated
 * alone.
 */
package com.gardelix.forum.wedgit

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.gardelix.forum.R

import common.base.image.ImageLoader
import common.base.log.LogUtil
import core.base.utils.StringUtils
import common.app.core.util.ImageLoadUtil

class LayerIconsAvatar @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    private val tag = "LayerIconsAvatar"

    //图层图片缓存
    private var iconCache = HashMap<String, SimpleDraweeView>()

    // 头像
    private lateinit var sdAvatar: SimpleDraweeView

    // 图层
    private lateinit var frameLayout: FrameLayout

    //控件样式： 图片加在失败时的占位图、加载中的占位图、是否使用圆形裁切、是否显示渐变动画
    private var hierarchy: GenericDraweeHierarchy? = null

    init {
        initAttrs(attrs)
    }

    /**
     * Attributes are read by index in the LayersIconsAvatar styleable: 0 round as circle (default
     * true), 1 fade duration (default 500), 2 failure image and 3 placeholder (both default to
     * icon_default_avatar).
     */
    private fun initAttrs(attrs: AttributeSet?) {
        val userInfoSettingStyle =
            mContext.obtainStyledAttributes(attrs, R.styleable.LayersIconsAvatar)
        val fadeDuration =
            userInfoSettingStyle.getInt(1, 500)
        val failImageId = userInfoSettingStyle.getResourceId(
            2,
            R.mipmap.icon_default_avatar
        )
        val placeholderImageId = userInfoSettingStyle.getResourceId(
            3,
            R.mipmap.icon_default_avatar
        )
        val roundAsCircle = userInfoSettingStyle.getBoolean(0, true)
        // Recycled only after all four values are read, since a recycled typed array must not be
        // read again.
        userInfoSettingStyle.recycle()
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_layer_icon_avatar, this, true)
        sdAvatar = view.findViewById<View>(R.id.sd_avatar) as SimpleDraweeView
        frameLayout = view.findViewById<View>(R.id.fl_layer_icons) as FrameLayout
        // The inflated avatar's hierarchy is changed in place and set back, so the drawee keeps
        // its layout but takes these styled settings.
        hierarchy = sdAvatar.hierarchy
        hierarchy?.apply {
            setFailureImage(failImageId)
            setPlaceholderImage(placeholderImageId)
            roundingParams = RoundingParams().setRoundAsCircle(roundAsCircle)
            setFadeDuration(fadeDuration)
        }
        sdAvatar.setHierarchy(hierarchy)
        // Turns off clipping of this layout's children to their own bounds.
        clipChildren = false
    }

    /**
     * 设置图层，传入图层图片地址
     *
     * @param urls
     */
    private fun setLayerBgs(urls : List<String>?) {
        LogUtil.d("测试头像加载")
        // Null or empty input returns before clearing and leaves existing layers; setIcons clears
        // in that case instead.
        if (urls == null || urls.isEmpty()) return
        // Old layers are removed first, so each call replaces the stack rather than adding to it.
        frameLayout.removeAllViews()
        val size = urls.size
        for (i in 0 until size) {
            // Blank URLs are skipped: a list of a, empty, b yields two layers. Later URLs are
            // added last and so draw above earlier ones.
            if (StringUtils.isEmpty(urls[i])) continue
            // Each layer gets a transparent placeholder and failure image, so nothing covers the
            // avatar while loading or after a failed load.
            val hierarchy = GenericDraweeHierarchyBuilder(mContext.resources)
                .setFailureImage(R.color.transparent)
                .setPlaceholderImage(R.color.transparent)
                .build()
            val drawee = SimpleDraweeView(mContext)
            drawee.hierarchy = hierarchy
            ImageLoader.loadImage(drawee, urls[i])
            frameLayout!!.addView(drawee)
        }
    }

    /**
     * 清除图层小图标
     */
    fun clearIcons() {
        frameLayout.removeAllViews()
    }

    /**
     * 设置图层小图标是否显示
     */
    fun setIconsVisible(visiable : Boolean) {
        if (visiable) frameLayout.visibility = View.VISIBLE else frameLayout.visibility = View.GONE
    }

    /**
     * 设置头像和图标
     *
     * @param avatarUrl
     * @param badges
     */
    fun setAvatarAndIcons(avatarUrl : String?, badges : List<String>?) {
        setUserAvatar(avatarUrl)
        setIcons(badges)
    }

    /**
     * 设置头像和图标
     *
     * @param avatarUrl
     * @param badges
     * @param l
     */
    fun setAvatarAndIconsWithClick(avatarUrl : String?, badges : List<String>?, l: OnClickListener) {
        setUserAvatar(avatarUrl)
        setIcons(badges)
        // The listener is set on the whole view, so taps on the avatar or on a layer both reach
        // it.
        setOnClickListener(l)
    }

    /**
     * 设置头像的标签图标
     *
     * @param badges
     */
    fun setIcons(badges : List<String>?) {
        if (badges == null || badges.isEmpty()) {
            LogUtil.e(tag, "badges为空，无头像标签")
            clearIcons()
        } else {
            setLayerBgs(badges)
        }
    }

    /**
     * 设置头像,传入头像内容链接
     *
     * @param faceContentUrl
     */
    fun setUserAvatar(faceContentUrl : String?) {
        // An empty URL returns without touching the avatar, so the previously shown image stays.
        if (StringUtils.isEmpty(faceContentUrl)) return
        setUserAvatar(Uri.parse(faceContentUrl))
    }

    /**
     * 单独设置头像
     */
    fun setUserAvatar(uriFace : Uri?) {
        // Rejects a null Uri or one whose string form is empty, logging instead of loading.
        if (uriFace == null || StringUtils.isEmpty(uriFace.toString())) {
            LogUtil.e(tag, "头像地址为空")
            return
        }
        ImageLoadUtil.displayUri(sdAvatar, uriFace)
    }
}
