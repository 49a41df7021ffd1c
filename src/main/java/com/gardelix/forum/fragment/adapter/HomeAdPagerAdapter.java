/*
 * Shows a list of top banner ads as ViewPager pages, one image page per ad. addAds appends and
 * clearAds empties the list, each notifying the pager; because getItemPosition returns
 * POSITION_NONE, every change destroys and recreates all pages. Each page gets an AdClickListener
 * bound to its position, which on tap opens the ad's target and reports the click.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.entity.home.HomeMainEntity;

import common.base.log.LogUtil;
import g.q.a.a0.StatisticsHelper;
import g.q.a.a0.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAdPagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<HomeMainEntity.HomeDataEntity.TopAdEntity> ads;

    public void addAds(List<HomeMainEntity.HomeDataEntity.TopAdEntity> data){
        // ads is already created in the constructor, so this branch matters only if the public
        // field was set to null from outside.
        if(ads == null){
            ads = new ArrayList<>();
        }
        ads.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAds(){
        if(ads != null){
            ads.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Takes the ad at construction, so a page keeps the ad it was built with until the pager
     * rebuilds it.
     */
    public class AdClickListener implements View.OnClickListener {
        public HomeMainEntity.HomeDataEntity.TopAdEntity ad;
        /**
         * -1 only until the constructor stores the real position, which is also passed on to
         * jumpByType.
         */
        public int position = -1;
        public AdClickListener(int position){
            ad = ads.get(position);
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int type = ad.getTo_type();
            LogUtil.e("homeadpagerAdapter","onClick===type ===>"+type);
            // to_id may be empty or non-numeric, e.g. for plain link ads; 0 is passed then.
            int toId = 0;
            try {
                toId = Integer.parseInt(ad.getTo_id());
            } catch (NumberFormatException e) {
                LogUtil.e("homeadpagerAdapter","onClick===to_id ===>"+ad.getTo_id());
            }
            // The type picks the navigation target and toId its id; the click is then reported
            // with tag "4_1" and the ad's id.
            AppUtils.jumpByType(context, type, toId, ad.getName(), ad.getUrl(),
                    position,ad.getIs_skip(),ad.getDirect_url());

            StatisticsHelper.reportAdClick(context, 0, "4_1", String.valueOf(ad.getId()));
        }
    }

    public HomeAdPagerAdapter(Context context){
        this.context = context;
        ads = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    /**
     * 返回POSITION_NONE，数据刷新时重新绘制所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Without this, pages built before a change would keep showing the ads they were bound to.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With a null parent the root's layout attributes are dropped; ViewPager gives the page
        // its own layout params when it is added.
        View view = inflater.inflate(R.layout.item_home_viewpager_adapter, null);
        SimpleDraweeView imageAd = (SimpleDraweeView) view.findViewById(R.id.image_ad);
        ImageView imvAd = (ImageView) view.findViewById(R.id.imv_ad);
        HomeMainEntity.HomeDataEntity.TopAdEntity ad = ads.get(position);
        // The ad badge shows only when is_ad equals 1.
        if(ad.getIs_ad() == 1){
            imvAd.setVisibility(View.VISIBLE);
        }else{
            imvAd.setVisibility(View.GONE);
        }
        // A null image becomes the URI string "null".
        imageAd.setImageURI(Uri.parse("" + ad.getImg()));
        view.setOnClickListener(new AdClickListener(position));
        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }
}
