/*
 * Shows one ranking list loaded from the backend. initView attaches the RecyclerView to a
 * RowAdapter over the rows list and starts the first load. onRefresh is run by a pull gesture with
 * its RefreshLayout, and with null by initView and onHiddenChanged; it replaces rows with the
 * server's answer, redraws, toggles the empty label and ends any pull spinner. Rows are loose
 * JsonObjects read through text(), and the ranking kind is read from the arguments on each use, so
 * the arguments must be set before the view is built.
 */
package com.qw.yjlive.home.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.BaseFragment;
import com.qw.yjlive.widget.RowAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** One ranking (argument "type": 0 charm, 1 wealth); a tap opens that user's detail page. */
public class RankListFragment extends BaseFragment {
    protected static final String ARG_TYPE = "type";

    private final List<JsonObject> rows = new ArrayList<>();
    /**
     * Binds one row: positions 0 to 2 get the top colour and later ones gray, the value prefix
     * follows getType(), and a tap reads userId as a long, so every row needs that key.
     */
    private final RowAdapter<JsonObject> adapter = new RowAdapter<>(R.layout.item_rank_list, rows, (item, row, position) -> {
        TextView place = item.findViewById(R.id.tv_rank_place);
        place.setText(text(row, "place"));
        place.setTextColor(getResources().getColor(position < 3 ? R.color.rank_top : R.color.base_color_gray_26));
        ((TextView) item.findViewById(R.id.tv_rank_name)).setText(text(row, "nickName"));
        ((TextView) item.findViewById(R.id.tv_rank_value)).setText((getType() == 0 ? "魅力值 " : "财富值 ") + text(row, "value"));
        ImageView avatar = item.findViewById(R.id.iv_rank_avatar);
        Glide.with(avatar).load(text(row, "avatar")).into(avatar);
        item.setOnClickListener(v -> AccountManager.getInstance()
                .openAnchorDetail(getActivity(), row.get("userId").getAsLong(), null, false, 1));
    });
    private View emptyView;

    /**
     * requireArguments throws IllegalStateException when there are no arguments;
     * RankListTabFragment.newInstance supplies them.
     */
    private int getType() {
        return requireArguments().getInt(ARG_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void initView() {
        RecyclerView listView = findView(R.id.rv_rank);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        emptyView = findView(R.id.tv_rank_empty);
        onRefresh(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        api.getRankList(getType(), new AttentionApi.ResponseCallback<NetBaseResponseBean<List<JsonObject>>>() {
            @Override
            public void onNext(NetBaseResponseBean<List<JsonObject>> response) {
                // Clears before adding so a reload replaces the ranking instead of appending to
                // it; null data leaves rows empty, which shows the empty label.
                rows.clear();
                if (response.getData() != null) {
                    rows.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                if (isViewInitialized) {
                    emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // Called here on success and below on error, so a pull spinner stops either way.
                finish(refreshLayout);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(msg);
                finish(refreshLayout);
            }
        });
    }

    // RankFragment hands its own show/hide to the current ranking: shown again, it reloads.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewInitialized) {
            onRefresh(null);
        }
    }

    /**
     * The refresh layout is null for loads not started by a pull, so only a real pull gets
     * finished.
     */
    private static void finish(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Missing keys and JSON null become "", anything else its string form, so a numeric value 1200
     * shows as "1200".
     */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
