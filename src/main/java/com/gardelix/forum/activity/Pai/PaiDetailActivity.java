package com.gardelix.forum.activity.Pai;

import android.os.Bundle;
import android.widget.Toast;

import com.gardelix.forum.base.ExtrasActivity;
import com.gardelix.forum.base.retrofit.BaseEntity;
import com.gardelix.forum.base.retrofit.SimpleQfCallback;
import com.gardelix.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.gardelix.forum.fragment.pai.PaiDetailVideoFragment;

import common.app.base.util.AppConfig;
import common.base.network.ApiClient;
import lib.forum.app.api.LikeApi;
import retrofit2.Call;

/**
 * A post with its replies, opened with the post's id ("id", or a link's "id": gardelix://paidetail?id=…): the video pager
 * starting at that post.
 */
public class PaiDetailActivity extends ExtrasActivity {
    public PaiDetailVideoFragment fragment;

    @Override
    public void init(Bundle savedInstanceState) {
        // A link's query "id" wins over the extra. With neither, String.valueOf turns the null
        // into the text "null" for the request.
        Object id = getIntent().getData() != null ? getIntent().getData().getQueryParameter("id") // a link: paidetail?id=
                : getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        AppConfig.getInstance().requestBaseSetting(received -> { // the share sheet's delete and download follow them
        });
        ApiClient.getInstance().create(LikeApi.class).getPaiDetail(String.valueOf(id)).enqueue(new SimpleQfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                // The fragment is built only once the post has arrived and is put straight into
                // android.R.id.content; this screen has no layout of its own.
                fragment = PaiDetailVideoFragment.newInstance(entity.getData(), "detail", 0, false, false, null, 0, 0, 0, 0);
                loadRootFragment(android.R.id.content, fragment);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                if (t != null) Toast.makeText(PaiDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show(); // null: QfCallback has told
            }
        });
    }
}
