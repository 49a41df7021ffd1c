/*
 * Opens the profile screen of a grid post's author when the avatar is tapped. The owning
 * ContentAdapter's context is used both to build the intent and to start it, and the user id
 * travels as the string extra "uid".
 */
package com.gardelix.forum.activity.Pai.adapter;

import android.content.Intent;
import android.view.View;

import com.gardelix.forum.activity.My.PersonHomeActivity;
import com.gardelix.forum.entity.infoflowmodule.InfoFlowPaiEntity;

public class AvatarClickListener implements View.OnClickListener {
    public final InfoFlowPaiEntity entity;
    public final ContentAdapter adapter;

    public AvatarClickListener(ContentAdapter adapter, InfoFlowPaiEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ContentAdapter.getIntentContext(adapter), PersonHomeActivity.class);
        // Concatenating with an empty string turns the numeric user id into the string form the
        // extra carries.
        intent.putExtra("uid", entity.getUser_id() + "");
        ContentAdapter.getActivityContext(adapter).startActivity(intent);
    }
}
