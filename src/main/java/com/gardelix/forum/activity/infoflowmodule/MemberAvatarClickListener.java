/*
 * Click listener for a joined user's avatar that opens CircleMemberActivity for the activity whose
 * card holds the grid.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.view.View;

import com.gardelix.forum.activity.circle.CircleMemberActivity;

public class MemberAvatarClickListener implements View.OnClickListener {
    private final MemberAdapter memberAdapter;

    public MemberAvatarClickListener(MemberAdapter memberAdapter) {

        this.memberAdapter = memberAdapter;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the parent card's entity, not from the tapped user, so every avatar
        // leads to the same member list.
        CircleMemberActivity.naveToActivity(memberAdapter.getMemberContext(), memberAdapter.adapter.getTrackItem().id);
    }
}
