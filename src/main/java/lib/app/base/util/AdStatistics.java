package lib.app.base.util;

import com.alibaba.fastjson.JSON;
import com.gardelix.forum.entity.GdtAdEntity;
import com.gardelix.forum.entity.cloudad.SmartCloudAdEntity;

import common.base.log.LogUtil;

/**
 * Cloud ad statistics and the backup ad of a cloud ad place.
 */
public class AdStatistics {
    public static final AdStatistics instance = new AdStatistics();

    /**
     * The backup ad of the place (its "retry" setting, a GDT ad slot), or null when it has none.
     */
    public Object getBackupAd(SmartCloudAdEntity entity) {
        if (entity == null || entity.getRetry() == null) {
            return null;
        }
        GdtAdEntity gdt = JSON.parseObject(JSON.toJSONString(entity.getRetry()), GdtAdEntity.class);
        return gdt == null || gdt.android_ad_id == null ? null : gdt;
    }

    public void reportAdEvent(int adId, int adType, int event) {
        LogUtil.d("AdStatistics", "ad " + adId + " type " + adType + " event " + event);
    }
}
