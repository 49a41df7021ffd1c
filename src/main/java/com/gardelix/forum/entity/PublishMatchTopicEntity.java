/*
 * Pairs an Android SpannableStringBuilder with a list of TopicEntity.DataEntity topics. The
 * builder's accessors are named getSpannableString and setSpannableString, and the getter returns
 * the same mutable builder rather than a copy.
 */
package com.gardelix.forum.entity;

import android.text.SpannableStringBuilder;

import com.gardelix.forum.entity.pai.TopicEntity;

import java.util.List;

public class PublishMatchTopicEntity {
    public SpannableStringBuilder spannableStringBuilder;
    public List<TopicEntity.DataEntity> topics;

    public List<TopicEntity.DataEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity.DataEntity> topics) {
        this.topics = topics;
    }


    public SpannableStringBuilder getSpannableString() {
        return spannableStringBuilder;
    }

    public void setSpannableString(SpannableStringBuilder  spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }
}
