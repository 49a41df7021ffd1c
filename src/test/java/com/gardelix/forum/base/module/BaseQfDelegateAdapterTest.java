/*
 * Tests how BaseQfDelegateAdapter turns a page's head and feed modules into child adapters, and
 * how getInfoFlowEntity maps a Gson-parsed map onto a typed entity. An anonymous subclass records
 * every module type passed to the addExtraSingleData hook, so the test can compare the modules
 * that got adapters with those that only reached the hook.
 */
package com.gardelix.forum.base.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.activity.infoflowmodule.ContentGridAdapter;
import com.gardelix.forum.activity.infoflowmodule.ContentListAdapter;
import com.gardelix.forum.activity.infoflowmodule.HeadlineAdapter;
import com.gardelix.forum.entity.infoflowmodule.ContentListEntiy;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseQfDelegateAdapterTest {

    private static ModuleItemEntity module(int type, String json) {
        ModuleItemEntity item = new ModuleItemEntity();
        item.setType(type);
        // Gson parses the JSON into a plain Map, in which numbers become Double values.
        item.setData(new Gson().fromJson(json, Map.class));
        return item;
    }

    @Test public void eachKnownTypeGetsItsAdapterUnknownOnesOnlyReachTheHook() {
        List<Integer> hooked = new ArrayList<>();
        BaseQfDelegateAdapter adapter = new BaseQfDelegateAdapter(RuntimeEnvironment.getApplication(), new RecyclerView.RecycledViewPool(),
                new VirtualLayoutManager(RuntimeEnvironment.getApplication())) {
            @Override
            public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity data) {
                hooked.add(data.getType());
            }
        };
        ModuleDataEntity.DataEntity page = new ModuleDataEntity.DataEntity();
        // Head: type 2201 with style 1 should give a ContentGridAdapter, and 9999 should give
        // none. Feed: 2201 with style 0 should give a ContentListAdapter, and 2102 should give a
        // HeadlineAdapter.
        page.setHead(Arrays.asList(module(2201, "{\"style\":1,\"items\":[]}"), module(9999, "{}")));
        page.setFeed(Arrays.asList(module(2201, "{\"style\":0}"), module(2102, "{\"title\":\"t\"}")));
        adapter.setData(page);

        List<QfModuleAdapter> adapters = adapter.getAdapters();
        assertEquals(3, adapters.size());
        assertEquals(ContentGridAdapter.class, adapters.get(0).getClass());
        assertEquals(ContentListAdapter.class, adapters.get(1).getClass());
        assertEquals(HeadlineAdapter.class, adapters.get(2).getClass());
        // The hook sees all four modules, the unknown one included, in head-then-feed order.
        assertEquals(Arrays.asList(2201, 9999, 2201, 2102), hooked);
        assertEquals(4, adapter.getItemCount());

        // Adding the same page appends three more adapters, 3 + 3 = 6. Removing index 0 drops the
        // first grid, so the list adapter moves to the front.
        adapter.addData(page);
        assertEquals(6, adapter.getAdapters().size());
        adapter.removeQfAdapter(0);
        assertEquals(ContentListAdapter.class, adapter.getAdapters().get(0).getClass());
    }

    @Test public void moduleDataConvertsFromTheServersJson() {
        ContentListEntiy entity = BaseQfDelegateAdapter.getInfoFlowEntity(
                new Gson().fromJson("{\"title\":\"hot\",\"show_title\":1,\"items\":[{\"feed_id\":51,\"content\":\"c\"}]}", Map.class),
                ContentListEntiy.class);
        assertEquals("hot", entity.getTitle());
        // The map holds show_title and feed_id as Double values, yet the entity hands them back as
        // the whole numbers 1 and 51.
        assertEquals(1, entity.getShow_title());
        assertEquals(51, entity.getItems().get(0).getFeed_id());
        // A null map gives a null entity rather than an exception.
        assertNull(BaseQfDelegateAdapter.getInfoFlowEntity(null, ContentListEntiy.class));
    }
}
