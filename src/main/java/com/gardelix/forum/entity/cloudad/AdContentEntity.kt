/*
 * Mutable holder for one ad's fields, with a default tag label and a read check keyed by the ad
 * id.
 */
package com.gardelix.forum.entity.cloudad

import com.gardelix.forum.entity.common.CommonAttachEntity

import core.base.utils.StringUtils
import common.forum.app.util.ReadRecorder

class AdContentEntity {
    var ad_id: Int = 0       // 广告ID
    var ad_industry_id = 0   // 广告行业id
    var ad_type = 0 // 广告样式类型
    var title: String = ""
    var desc: String = ""
    var tag_text: String = ""
        // 未设置标签文字时显示默认标签
        get() = if (StringUtils.isEmpty(field)) "广告智投" else field
    var link_url: String = ""
    var link_type: Int = 0
    var show_type: Int = 0
    var img_show_type = 0
    var show_tag = 0    // 是否显示广告标签
    var play_button = 0 // 播放按钮
    var placement_type = 0    // 广告投放展示形式
    var template: String = ""
    var publisher: String = ""
    var publisher_avatar: String = ""
    var publish_at: String = ""
    var attach: List<CommonAttachEntity> = ArrayList()
    /**
     * Computed once from the initial empty list, so this starts at 0 and does not follow later
     * changes to attach.
     */
    var attachNum = attach.size
    var video_time = ""

    /**
     * Converts ad_id to a string, for example 42 becomes "42", and asks the shared read recorder
     * whether that key is marked read.
     */
    fun getHasRead(): Boolean {
        return ReadRecorder.getInstance().isRead("" + ad_id.toString())
    }
}
