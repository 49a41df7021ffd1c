/*
 * Hosts a paged feed list inside a scroll tab holder. onCreate reads position and uid from the
 * arguments, and init adds the header placeholder, the adapter, the scroll listener and the footer
 * tap handler. loadDynamics derives per-source tid cursors from the loaded items for pages after
 * the first. The scroll listener forwards scroll offsets to scrollTabHolder and increments page
 * when the end is reached while idle, and adjustScroll aligns the list with a shared header
 * offset.
 */
package com.gardelix.forum.fragment.person;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.gardelix.forum.R;
import com.gardelix.forum.entity.my.ResultUserDynamicEntity;
import com.gardelix.forum.scroll.ScrollTabHolderFragment;

import common.base.log.LogUtil;
import core.forum.app.adapter.person.DynamicListAdapter;
import core.forum.app.entity.EntityHolder;

import java.util.List;

/*
    动态列表
 */
public class DynamicListFragment extends ScrollTabHolderFragment {
	public EntityHolder<ResultUserDynamicEntity> entities = new EntityHolder<>();
	public int page = 1;
	public int position;
	public DynamicListAdapter adapter;
	public long sourceOneTid = 0L;
	public long sourceZeroTid = 0L;
	public String uid;
	public boolean loading = false;
	/**
	 * Puts only the position in the arguments, so uid stays null for fragments made here.
	 */
	public static Fragment newInstance(int position) {
		Fragment f = new DynamicListFragment();
		Bundle b = new Bundle();
		b.putInt("position",position);
		f.setArguments(b);
		return f;
	}

	@BindView(R.id.listView)
	public ListView mListView;

	/**
	 * Wires the footer tap to loadDynamics with the current page and cursors.
	 */
	private void refreshData(){
		adapter.setOnFooterClickListener(new DynamicListAdapter.OnFooterClickListener() {
			@Override
			public void onFooterClick() {
				loadDynamics();
			}
		});
	}


	/**
	 * Same 20-item rule as the other feed: 20 or more sets footer state 1, and 0 to 19 sets state
	 * 2.
	 */
	private void updateHasMoreState(int currentSize) {
		try {
			if (currentSize >= 20) {
				// 还有更多
				adapter.setFooterState(1);
			} else if (currentSize >= 0 && currentSize < 20) {
				// 没有更多了
				adapter.setFooterState(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void loadDynamics() {

		// Backward scan for the last tid of source 0 and of source 1, stopping once both are
		// found; a source absent from the list keeps its previous tid, and page 1 resets both to
		// 0.
		if (page != 1) {
			boolean get_tid_zero = false;
			boolean get_tid_one = false;
			List<ResultUserDynamicEntity.UserDynamicEntity> list = adapter.getData();
			for (int i = list.size() - 1; i > -1; i--) {
				ResultUserDynamicEntity.UserDynamicEntity userDynamicEntity = list.get(i);
				if (userDynamicEntity.getSource() == 0 && !get_tid_zero) {
					sourceZeroTid = userDynamicEntity.getTid();
					get_tid_zero = true;
				}
				if (userDynamicEntity.getSource() == 1 && !get_tid_one) {
					sourceOneTid = userDynamicEntity.getTid();
					get_tid_one = true;
				}
				if (get_tid_one && get_tid_zero) break;
			}
		} else {
			sourceZeroTid = 0L;
			sourceOneTid = 0L;
		}
		LogUtil.e("requestUserDynamicData","uid===>"+uid);

	}

	@Override
	public void init() {
		// The header is added before setAdapter and fills position 0, so adapter row i sits at
		// list position i + 1.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, mListView, false);
		header.setBackgroundColor(Color.WHITE);
		mListView.addHeaderView(header);
		adapter = new DynamicListAdapter(context);
		mListView.setOnScrollListener(new DynamicListScrollListener());
		mListView.setAdapter(adapter);
		refreshData();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments()!=null){
			position = getArguments().getInt("position");
			uid = getArguments().getString("uid");
			LogUtil.e("DynamicFragmentOnCreate","mPosition===>"+position+"\nuid==>"+uid);
		}
	}



	public class DynamicListScrollListener implements AbsListView.OnScrollListener {

		public int lastVisiblePosition;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Forwards each scroll with this fragment's position so the holder can tell which tab
			// moved.
			if (scrollTabHolder != null)
				scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
			lastVisiblePosition = view.getLastVisiblePosition();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Triggers when scrolling stops with the adapter's last row, at position
			// adapter.getCount() because of the header, on screen.
			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == adapter.getCount() && !loading){
				loading = true;
				page++;
				adapter.setFooterState(1);
				loadDynamics();
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount, int pagerPosition) {
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// scrollHeight 0 with the list already past the header leaves it alone; otherwise the
		// first real row (position 1) is placed scrollHeight pixels from the top. Example: 0 with
		// first visible 3 keeps the position, while 150 puts row 1 at 150.
		if(scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1)
			return;
		mListView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_dynamiclist;
	}
}
