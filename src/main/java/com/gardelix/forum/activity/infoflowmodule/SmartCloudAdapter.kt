/*
 * Fetches one cloud-platform ad for this module's position and shows it as a native layout or as
 * HTML in a web view. If the fetch fails or returns no ad, it falls back to a backup GdtAdEntity.
 * bindItem drives the flow: the first bind calls fetchAd, and its asynchronous callback sets
 * loadState and then calls showAdContent or showGdtAd. Later binds reuse loadState and adContent
 * without fetching again. The shared fields decide what each bind does, and closeAd or a detach
 * clears the frame so the next bind either rebuilds the content or leaves it empty.
 */
package com.gardelix.forum.activity.infoflowmodule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.gardelix.forum.MyApplication
import com.gardelix.forum.R
import com.gardelix.forum.activity.infoflowmodule.commonview.ModuleTopView.ClassicModuleTopView
import com.gardelix.forum.activity.infoflowmodule.viewholder.BaseView
import com.gardelix.forum.base.module.BaseQfDelegateAdapter
import com.gardelix.forum.base.module.QfModuleAdapter
import com.gardelix.forum.entity.GdtAdEntity
import com.gardelix.forum.entity.cloudad.AdContentEntity
import com.gardelix.forum.entity.cloudad.CloudAdBaseEntity
import com.gardelix.forum.entity.cloudad.SmartCloudAdEntity
import com.gardelix.forum.wedgit.NestedScrollWebView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import g.z.a.a.AdCallback
import lib.app.base.api.CloudAdService
import lib.app.base.track.AdTracker
import lib.app.base.util.AdStatistics
import g.q.a.a0.AppUtils
import g.q.a.a0.StatisticsHelper
import g.forum.app.util.ViewGroupUtils
import common.base.network.ApiClient
import common.base.log.LogUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapter for a single-item module; all ad state lives in the adapter's fields rather than in the
 * holder.
 */
class SmartCloudAdapter : QfModuleAdapter<SmartCloudAdEntity, BaseView>{
    var mContext : Context
    // 模块实体
    var smartCloudAdEntity: SmartCloudAdEntity? = null
    var delegateAdapter : BaseQfDelegateAdapter
    private val tag = "SmartCloudAdapter"

    /**
     * Starts as an empty entity. showAdContent treats ad_id 0 as "no ad", so nothing native is
     * shown until a fetch stores real content here.
     */
    private var adContent = AdContentEntity()
    /**
     * Holds the backup ad; its viewGroup caches the loaded ad view across binds so showGdtAd can
     * reattach it instead of loading again.
     */
    var gdtAdEntity = GdtAdEntity()    //广点通广告

    /**
     * Once set to true it is never reset, so every later bind only clears the frame.
     */
    private var closed = false //用户是否关闭了当前广告

    /**
     * Read only on binds after the first one; it is set only inside the fetchAd callbacks.
     */
    private var loadState = 0 //0代表已经拉取到了数据，1代表没有拉取到数据，尝试使用广点通广告位填充。

    private var sceneCode = "5_5"  //广点通统计代码

    /**
     * Cleared right after fetchAd is enqueued, not when the response arrives. A bind that comes
     * before the response sees loadState 0 and calls showAdContent, which returns early because
     * adContent.ad_id is still 0.
     */
    private var firstLoad = true //是否是第一次加载后台广告，默认是true，加载完成会修改值，防止重复加载

    /**
     * The first backup bind always loads a fresh ad; later binds reuse gdtAdEntity.viewGroup when
     * it is still valid.
     */
    private var firstGdtBind = true   //广点通广告第一次绑定。

    constructor(mContext: Context, smartCloudAdEntity: SmartCloudAdEntity?, delegateAdapter: BaseQfDelegateAdapter) : super(){
        this.mContext = mContext
        this.smartCloudAdEntity = smartCloudAdEntity
        this.delegateAdapter = delegateAdapter
    }

    //绑定云平台广告内容
    private fun bindAdContent(entity: AdContentEntity, holder: SmartCloudHolder) {
        // If img_show_type is not 1 through 7, this empty View is what gets added to the frame.
        var adView = View(mContext)

        // Each branch inflates its layout with no parent and hands the holder a listener that
        // calls closeAd, so any close button hides the whole module.
        when (entity.img_show_type) {
            1 -> {
                //带图片+关闭，仅展示一张图片
                adView = LayoutInflater.from(mContext).inflate(R.layout.item_smart_cloud_only_image, null, false)
                holder.bindAdOnlyImage(mContext, adView, entity, object : BaseView.OnItemClickListener {
                    override fun onItemClick(position: View?) {
                        closeAd(holder)
                    }
                })
            }
            2 -> {
                //带图片+标题，图片在上、标题在下
                adView = LayoutInflater.from(mContext).inflate(R.layout.item_smart_cloud_banner, null, false)
                holder.bindAdImgUpTxtDown(mContext, adView, entity, object : BaseView.OnItemClickListener {
                    override fun onItemClick(position: View?) {
                        closeAd(holder)
                    }
                })
            }
            3 -> {
                //带图片+标题+关闭，标题和关闭同一行，图片一行展示
                adView = LayoutInflater.from(mContext).inflate(R.layout.item_smart_ad_two_image_retract, null, false)
                holder.bindAdTwoImage(mContext, adView, entity, object : BaseView.OnItemClickListener {
                    override fun onItemClick(position: View?) {
                        closeAd(holder)
                    }
                })
            }
            4 -> {
                //带图片+标题+关闭，标题和关闭同一行，图片一行展示
                adView = LayoutInflater.from(mContext).inflate(R.layout.item_smart_ad_two_image_bespread, null, false)
                holder.bindAdTwoImage(mContext, adView, entity, object : BaseView.OnItemClickListener {
                    override fun onItemClick(position: View?) {
                        closeAd(holder)
                    }
                })
            }
            5 -> {
                //左侧文字，右侧图片的横向布局
                adView = LayoutInflater.from(mContext).inflate(R.layout.item_ad_txt_left_image_right, null, false)
                holder.bindTxtWithImage(mContext, adView, entity, object : BaseView.OnItemClickListener {
                    override fun onItemClick(position: View?) {
                        closeAd(holder)
                    }
                })
            }
            6 -> {
                //左侧图片，右侧文字的横向布局
                adView = LayoutInflater.from(mContext).inflate(R.layout.item_ad_image_left_txt_right, null, false)
                holder.bindTxtWithImage(mContext, adView, entity, object : BaseView.OnItemClickListener {
                    override fun onItemClick(position: View?) {
                        closeAd(holder)
                    }
                })
            }
            7 -> {
                //三张图片，图片下方有关闭按钮
                adView = LayoutInflater.from(mContext).inflate(R.layout.item_ad_three_image, null, false)
                holder.bindAdThreeImage(mContext, adView, entity, object : BaseView.OnItemClickListener {
                    override fun onItemClick(position: View?) {
                        closeAd(holder)
                    }
                })
            }
        }

        // Clears the old children first so that repeated binds do not stack several ad views in
        // the frame.
        if (hasChildren(holder.frameLayout)) {
            holder.frameLayout.removeAllViews()
        }
        holder.frameLayout.addView(adView)
        /**
         * FrameLayout添加点击事件，跳转URL
         */
        holder.frameLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppUtils.openDirect(mContext, entity.link_url, 0)
                //检测点击事件。
                AdTracker.reportClick(entity.ad_id.toString())
                AdStatistics.instance.reportAdEvent(entity.ad_id, entity.ad_type, 1)
            }
        })

    }

    private fun loadHtml(webView: NestedScrollWebView, html: String) {
        // The HTML string is loaded directly as text/html in UTF-8, with no base URL.
        webView.loadData(html, "text/html", "UTF-8")
    }

    /**
     * Sets the flag for all future binds; notifyDataSetChanged triggers a rebind, and bindItem
     * then empties the frame.
     */
    private fun closeAd(holder: SmartCloudHolder) {
        closed = true
        notifyDataSetChanged()
    }

    private fun hasChildren(frameLayout: ViewGroup): Boolean {
        if (frameLayout.childCount != 0) {
            return true
        }
        return false
    }

    /**
     * 加载广点通
     */
    private fun loadGdtAd(gdtAd: GdtAdEntity, holder: SmartCloudHolder) {
        // onAdLoaded caches the ad view group in gdtAd and empties the frame, onAdView adds the
        // given view to the frame, and onClose drops the cache and empties the frame so the next
        // showGdtAd loads again.
        ViewGroupUtils.loadAd(mContext, gdtAd.android_ad_id, object : AdCallback{
            override fun onClick() {
                //广点通广告位点击上报
                StatisticsHelper.reportAdClick(mContext, gdtAd.ad_type, sceneCode, gdtAd.android_ad_id)
            }

            override fun onAdView(adView: View) {
                //  可以调获取ViewGroup并且添加到指定View上
                holder.frameLayout.addView(adView)
            }

            //    关闭按钮的点击回调。
            override fun onClose() {
                gdtAd.viewGroup = null
                holder.frameLayout.removeAllViews()
            }

            //有可用广告的通知
            override fun onAdLoaded(gdtAdView: ViewGroup) {
                gdtAd.viewGroup = gdtAdView
                if (holder.frameLayout.childCount > 0) {
                    holder.frameLayout.removeAllViews()
                }
            }
        })
    }

    /**
     * fetch ad
     */
    private fun fetchAd(holder: SmartCloudHolder) {
        // When the module entity is null nothing is requested, so loadState stays 0 and adContent
        // stays empty, and later binds show nothing.
        if (smartCloudAdEntity != null) {
            val service = ApiClient.getInstance().create(CloudAdService::class.java)
            service.getAdContent(MyApplication.getSiteId(), smartCloudAdEntity!!.position_type, 1, MyApplication.getCloudAdUuid())
                .enqueue(object : Callback<CloudAdBaseEntity<AdContentEntity?>> {
                    override fun onFailure(call: Call<CloudAdBaseEntity<AdContentEntity?>>, throwable: Throwable) {
                        loadState = 1 //没有拉取到数据
                        showGdtAd(holder)
                    }

                    override fun onResponse(
                        call: Call<CloudAdBaseEntity<AdContentEntity?>>,
                        response: Response<CloudAdBaseEntity<AdContentEntity?>>
                    ) {
                        // Any exception while handling the body is printed and swallowed, and
                        // loadState keeps its previous value.
                        try {
                            if (response.body() == null || response.body()!!.data == null) {
                                loadState = 1 //没有拉取到数据
                                showGdtAd(holder)
                                return
                            }
                            adContent = response.body()!!.data!!
                            // A body whose ad_id is 0 counts as empty and takes the same fallback
                            // path as a failed request.
                            if (adContent.ad_id != 0) {
                                loadState = 0 //拉取到了数据
                                //请求到了，则直接根据类型加载当前布局
                                showAdContent(holder)
                            } else {
                                //请求到数据了，但是是个空数据，也需要展示广点通广告
                                loadState = 1 //没有拉取到数据
                                showGdtAd(holder)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }

    /**
     * 展示广点通广告
     */
    private fun showGdtAd(holder: SmartCloudHolder?) {
        if (holder == null) {
            return
        }
        //先移除之前的内容
        holder.frameLayout.removeAllViews()
        holder.frameLayout.setOnClickListener(null)

        //读取广点通广告
        if (AdStatistics.instance.getBackupAd(smartCloudAdEntity) != null
            && AdStatistics.instance.getBackupAd(smartCloudAdEntity) is GdtAdEntity) {
            //第一次绑定，获取View，并填充
            if (firstGdtBind) {
                gdtAdEntity = AdStatistics.instance.getBackupAd(smartCloudAdEntity) as GdtAdEntity
                //设置第一次加载为false
                firstGdtBind = false
                loadGdtAd(gdtAdEntity, holder) //加载广点通广告
            } else {
                //第一次绑定过了
                if (holder.frameLayout.childCount <= 0) {
                    //没有在View中
                    if (gdtAdEntity.viewGroup == null) {
                        //广点通广告创建的ViewGroup不存在
                        loadGdtAd(gdtAdEntity,holder) //加载广点通广告
                    } else {
                        //广点通广告创建的ViewGroup存在
                        //验证广点通广告是否可以继续填充
                        if (ViewGroupUtils.isAdViewValid(gdtAdEntity.viewGroup)) {
                            //可以继续填充
                            val gdtView = gdtAdEntity.viewGroup
                            // A View can have only one parent, so it is detached from its old
                            // container before addView; otherwise Android throws
                            // IllegalStateException.
                            if (gdtView!!.parent != null) {
                                (gdtView!!.parent as ViewGroup).removeAllViews()
                            }
                            holder.frameLayout.addView(gdtView)
                        }
                    }
                }
            }
        }

    }

    /**
     * 展示广告
     * @param holder
     */
    private fun showAdContent(holder: SmartCloudHolder?) {
        // ad_id 0 means no fetched ad yet or an empty response, and in that case nothing is shown.
        if (adContent.ad_id == 0) {
            return
        }
        if (holder == null) {
            return
        }
        // show_type 0 shows the frame and hides the web view, and 1 does the reverse; any other
        // value is only logged and leaves both visibilities unchanged.
        when (adContent.show_type) {
            0 -> {
                //原生布局
                holder.webView.setVisibility(View.GONE)
                holder.frameLayout.setVisibility(View.VISIBLE)
                // Only placement types 1 and 2 are bound natively; other types leave the frame as
                // it was.
                when (adContent.placement_type) {
                    1, 2 -> bindAdContent(adContent, holder)
                    else -> {
                        //其它广告类型，不处理.
                    }
                }
            }
            1 -> {
                //H5布局
                holder.webView.setVisibility(View.VISIBLE)
                holder.frameLayout.setVisibility(View.GONE)
                loadHtml(holder.webView, adContent.template)
            }
            else -> LogUtil.e(tag, "暂不支持这个showType：" + adContent.show_type)
        }
    }

    /**
     * Returns a new empty entity when the module entity is null, so callers never receive null.
     */
    override fun getTrackItem(): SmartCloudAdEntity {
        return smartCloudAdEntity ?: SmartCloudAdEntity()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartCloudHolder {
        // Inflated against the parent for layout params but not attached, which is the pattern
        // RecyclerView requires.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_smart_cloud_layout, parent, false)
        return SmartCloudHolder(view)
    }

    /**
     * Assumes the holder was created by onCreateViewHolder; a holder of any other type fails this
     * cast.
     */
    override fun bindItem(holder: BaseView, position: Int, viewType: Int) {
        val smartHolder = holder as SmartCloudHolder

        if (!closed) {
            //当用户没有关闭广告时,则需要显示广告
            if (firstLoad) {
                fetchAd(smartHolder)
                LogUtil.d(tag, adContent.toString())
                firstLoad = false
            } else {
                //根据拉取状态显示广告
                if (loadState == 0) {
                    showAdContent(smartHolder)
                } else if (loadState == 1) {
                    showGdtAd(smartHolder)
                }
            }
        } else {
            // A closed ad still occupies its single item slot; only the frame's contents are
            // removed.
            smartHolder.frameLayout.removeAllViews()
        }

    }

    /**
     * Clearing the frame on detach means the next bind has to rebuild: showAdContent inflates the
     * native view again, and showGdtAd reattaches the cached backup view.
     */
    override fun onViewDetachedFromWindow(holder: BaseView) {
        super.onViewDetachedFromWindow(holder)
        val smartHolder = holder as SmartCloudHolder
        smartHolder.frameLayout.removeAllViews()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * The module always occupies exactly one row, whatever state the ad is in.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Every position gets the same fixed view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 510
    }

    /**
     * Views are looked up by id once, in init, and reused for every bind.
     */
    class SmartCloudHolder(itemView: View) : BaseView(itemView) {
        val topView: ClassicModuleTopView
        val webView: NestedScrollWebView
        val frameLayout: FrameLayout

        init {
            topView = getView(R.id.top)
            webView = getView(R.id.webview)
            frameLayout = getView(R.id.framelayout)
        }
    }
}
