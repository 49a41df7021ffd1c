/*
 * Splits a flat list of followed plates into pages of eight and shows each page as a grid inside a
 * ViewPager. The item list is the source: setItems, addItem and removeItem each change it and then
 * call refresh. refresh discards the page map, rebuilds it from the list and notifies the pager.
 * getCount drives both the number of pages and the split, so after a refresh pageMap holds keys 0
 * to getCount()-1. Each page view gets a grid adapter over that page's copied sublist.
 */
package com.gardelix.forum.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.forum.ResultHotPlateEntity;
import com.gardelix.forum.wedgit.SquareGridView;

import support.app.base.forum.adapter.PlateGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;

/**热门版块GridView*/
public class Forum_MyCollectedAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    //数据源
    public List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> items;
    //拆分后的分页map，方便缓存
    public ConcurrentHashMap<Integer,List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity>> pageMap = new ConcurrentHashMap<>();

    public Forum_MyCollectedAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // The list is still empty, so getCount is 0 and no pages are built here; pages first
        // appear after setItems or addItem.
        splitPages();
    }

    /** 将需要显示的数据源进行分页 **/
    private void splitPages(){
        try {
            // For 19 items getCount is 3, giving pages over items 0–7, 8–15 and 16–18; only the
            // last page may hold fewer than eight.
            for (int i = 0; i < getCount(); i++) {
                int next = i + 1;
                List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> page;
                if (next != getCount()) {
                    // Each page is a copy of its range of items. After any change to
                    // items, the pages must be rebuilt.
                    page = new ArrayList<>(items.subList(i * 8, next * 8));
                } else {
                    page = new ArrayList<>(items.subList(i * 8, items.size()));
                }
                pageMap.put(i, page);
            }
        }catch (Exception e){
            // An exception here is only printed, leaving pageMap with whatever pages were put
            // before it.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two refreshes cannot interleave clearing and refilling the map.
     */
    private synchronized void refresh(){
        pageMap.clear();
        splitPages();
        notifyDataSetChanged();
    }

    public void setItems(List<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        refresh();
    }

    public void addItem(ResultHotPlateEntity.HotPlateEntity.AttentionEntity item){
        this.items.add(item);
        refresh();
    }

    /**
     * Matches by fid rather than by identity, removes only the first match and skips null entries;
     * refresh runs even when nothing matched.
     */
    public void removeItem(ResultHotPlateEntity.HotPlateEntity.AttentionEntity item){
        int fid = item.getFid();
        ListIterator<ResultHotPlateEntity.HotPlateEntity.AttentionEntity> listIterator = items.listIterator();
        while(listIterator.hasNext()){
            ResultHotPlateEntity.HotPlateEntity.AttentionEntity next = listIterator.next();
            if(next != null){
                if(fid == next.getFid()){
                    listIterator.remove();
                    break;
                }
            }
        }
        refresh();
    }

    @Override
    public int getCount() {
        //每页8个版块
        int size = items.size();
        // Rounds up: 16 items give 2 pages, 17 give 3 and none give 0.
        return size % 8 == 0 ? size / 8 : (size /8) + 1 ;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        View view = inflater.inflate(R.layout.item_plate_gridview,container,false);
        final SquareGridView gridView = view.findViewById(R.id.gridview);
        // The grid adapter gets the page's own copied list, which later changes to items do not
        // alter.
        PlateGridAdapter adapter = new PlateGridAdapter(context,pageMap.get(position));
        gridView.setAdapter(adapter);
        container.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
