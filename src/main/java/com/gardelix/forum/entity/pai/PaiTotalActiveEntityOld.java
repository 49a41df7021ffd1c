package com.gardelix.forum.entity.pai;

import com.gardelix.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * One page of the total activity ranking: its data is the list of users, most active first.
 */
public class PaiTotalActiveEntityOld extends BaseEntity<List<PaiActiveEntity>> {
}
