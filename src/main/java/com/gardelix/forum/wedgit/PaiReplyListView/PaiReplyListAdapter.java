/*
 * Builds the child adapters of a delegate adapter for a reply list. Feed items of type 123 become
 * reply adapters and are skipped when a reply with the same id is already listed. Types 500 and
 * 502 become two kinds of ad adapters, and other types add nothing. Replies posted locally are
 * inserted at the front, and deleted ones are removed by id; each change is followed by
 * setQfAdapters and a full refresh. The paiId and fragment manager given at construction are
 * passed to every reply adapter it creates.
 */
package com.gardelix.forum.wedgit.PaiReplyListView;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.gardelix.forum.activity.Pai.adapter.PaiCommentAdAdapter;
import com.gardelix.forum.activity.Pai.adapter.PaiCommentTopAdAdapter;
import com.gardelix.forum.activity.Pai.adapter.PaiReplyAdapter;
import com.gardelix.forum.base.module.BaseQfDelegateAdapter;
import com.gardelix.forum.base.module.QfModuleAdapter;
import com.gardelix.forum.entity.QfAdEntity;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.gardelix.forum.entity.pai.newpai.PaiReplyEntity;
import com.gardelix.forum.entity.pai.newpai.PaiReplyResultEntity;

import java.util.List;

public class PaiReplyListAdapter extends BaseQfDelegateAdapter {
    public int paiId;
    public FragmentManager fragmentManager;

    public PaiReplyListAdapter(Context context, int paiId, FragmentManager fragmentManager, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
        this.paiId = paiId;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void addExtraSingleData(List<QfModuleAdapter> adapters, ModuleItemEntity tmp) {
        // A null entity adds nothing. The null check also sits inside the loop, so a missing
        // entity never reaches getId.
        if (tmp.getType() == 123) {
            PaiReplyEntity entity = BaseQfDelegateAdapter.getInfoFlowEntity(tmp.getData(), PaiReplyEntity.class);
            boolean isFound = false;
            // Duplicate check by reply id: if a reply adapter for id 42 is present, a second item
            // for id 42 is dropped, so reloading the first page does not list a reply twice.
            List<PaiReplyAdapter> paiReplyAdapters = findAdaptersByType(PaiReplyAdapter.class);
            for (PaiReplyAdapter item : paiReplyAdapters) {
                if (entity != null && item.getReplyEntity().getId() == entity.getId()) {
                    isFound = true;
                    break;
                }
            }
            if (entity != null && !isFound) {
                // Caps the shared pool at 10 recycled views of type 1019 before a reply adapter
                // joins the list.
                getRecycledViewPool().setMaxRecycledViews(1019, 10);
                getAdapters().add(new PaiReplyAdapter(getContext(), fragmentManager, entity, 1, paiId).withLine(tmp.getLine()));
            }
        } else if (tmp.getType() == 500) {
            QfAdEntity qfAdEntity = BaseQfDelegateAdapter.getInfoFlowEntity(tmp.getData(), QfAdEntity.class);
            if (qfAdEntity != null)
                getAdapters().add(new PaiCommentTopAdAdapter(getContext(), qfAdEntity).withLine(tmp.getLine()));
        } else if (tmp.getType() == 502) {
            QfAdEntity qfAdEntity = BaseQfDelegateAdapter.getInfoFlowEntity(tmp.getData(), QfAdEntity.class);
            if (qfAdEntity != null)
                getAdapters().add(new PaiCommentAdAdapter(getContext(), qfAdEntity).withLine(tmp.getLine()));
        }
    }

    /**
     * Puts a freshly posted reply at index 0 so it shows first. setQfAdapters and
     * notifyDataSetChanged run even when the result carries no reply.
     */
    public void addReplyAtTop(PaiReplyResultEntity paiReplyEntity) {
        PaiReplyEntity entity = paiReplyEntity.getData();
        if (entity != null) {
            getRecycledViewPool().setMaxRecycledViews(1019, 10);
            getAdapters().add(0, new PaiReplyAdapter(getContext(), fragmentManager, entity, 1, paiId).withLine(paiReplyEntity.getLine()));
        }
        setQfAdapters(getAdapters());
        this.notifyDataSetChanged();
    }

    /**
     * Removes the reply adapter whose reply id matches. An unknown id changes nothing.
     */
    public void removeReplyById(int replyId) {
        PaiReplyAdapter targetAdapter = null;
        List<PaiReplyAdapter> paiReplyAdapters = findAdaptersByType(PaiReplyAdapter.class);
        // The loop has no break, so if ids repeat, the last match is the one removed.
        for (PaiReplyAdapter adapter : paiReplyAdapters) {
            if (adapter.getReplyEntity().getId() == replyId) {
                targetAdapter = adapter;
            }
        }
        if (targetAdapter != null) {
            getAdapters().remove(targetAdapter);
            setQfAdapters(getAdapters());
            notifyDataSetChanged();
            // With nothing left in the list, the footer switches to state 1108, the same state
            // that a load finding no replies sets.
            if (getAdapters().size() == 0) {
                setFooterState(1108);
            }
        }
    }
}
