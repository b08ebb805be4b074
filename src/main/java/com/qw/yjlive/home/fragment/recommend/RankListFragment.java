package com.qw.yjlive.home.fragment.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qw.commonutilslib.AccountManager;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.yjlive.R;
import com.qw.yjlive.home.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.a.j;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking from the backend: place, avatar, name and value per row; a tap opens that user's
 * detail page. Argument "type": 0 the charm ranking, 1 the wealth ranking.
 */
public class RankListFragment extends BaseFragment {
    protected static final String ARG_TYPE = "type";

    private final List<JsonObject> rows = new ArrayList<>();
    private final RankAdapter adapter = new RankAdapter();
    private TextView emptyView;

    private int getType() {
        return getArguments() != null ? getArguments().getInt(ARG_TYPE, 0) : 0;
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
        loadRanking(null);
    }

    @Override
    public void onRefresh(j refreshLayout) {
        loadRanking(refreshLayout);
    }

    private void loadRanking(final j refreshLayout) {
        api.getRankList(getType(), new AttentionApi.ResponseCallback<NetBaseResponseBean<List<JsonObject>>>() {
            @Override
            public void onNext(NetBaseResponseBean<List<JsonObject>> response) {
                rows.clear();
                if (response.getData() != null) {
                    rows.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                if (isViewInitialized) {
                    emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
                finish(refreshLayout);
            }

            @Override
            public void onError(String msg) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
                finish(refreshLayout);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void finish(j refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.b();
        }
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private class RankAdapter extends RecyclerView.Adapter<RankHolder> {
        @NonNull
        @Override
        public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RankHolder holder, int position) {
            final JsonObject row = rows.get(position);
            holder.place.setText(text(row, "place"));
            holder.place.setTextColor(getResources().getColor(position < 3 ? R.color.d2_rank_top : R.color.base_color_gray_26));
            holder.name.setText(text(row, "nickName"));
            holder.value.setText((getType() == 0 ? "魅力值 " : "财富值 ") + text(row, "value"));
            Glide.with(holder.avatar).load(text(row, "avatar")).into(holder.avatar);
            holder.itemView.setOnClickListener(v -> AccountManager.getInstance()
                    .openAnchorDetail(getActivity(), row.get("userId").getAsLong(), null, false, 1));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private static class RankHolder extends RecyclerView.ViewHolder {
        final TextView place;
        final ImageView avatar;
        final TextView name;
        final TextView value;

        RankHolder(View itemView) {
            super(itemView);
            place = itemView.findViewById(R.id.tv_rank_place);
            avatar = itemView.findViewById(R.id.iv_rank_avatar);
            name = itemView.findViewById(R.id.tv_rank_name);
            value = itemView.findViewById(R.id.tv_rank_value);
        }
    }
}
