/*
 * Click listener for the more cell that opens CircleMemberActivity for the activity on the parent
 * card, using the member adapter's context.
 */
package com.gardelix.forum.activity.infoflowmodule;

import android.view.View;

import com.gardelix.forum.activity.circle.CircleMemberActivity;

public class MoreMembersClickListener implements View.OnClickListener {
    private final MemberAdapter memberAdapter;

    public MoreMembersClickListener(MemberAdapter memberAdapter) {

        this.memberAdapter = memberAdapter;
    }

    @Override
    public void onClick(View v) {
        CircleMemberActivity.naveToActivity(memberAdapter.getMemberContext(), memberAdapter.adapter.getTrackItem().id);
    }
}
