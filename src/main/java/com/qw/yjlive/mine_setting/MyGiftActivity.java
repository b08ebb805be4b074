package com.qw.yjlive.mine_setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.bean.GiftBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物墙：某个用户收到（或送出）的礼物和个数。extras "extra_id"（long 用户 id），
 * "is_gift_send_or_get"（true 送出的，false 收到的）
 */
public class MyGiftActivity extends BaseActivity {
    private final List<GiftBean> gifts = new ArrayList<>();
    private RecyclerView giftList;
    private TextView emptyText;

    @Override
    public boolean showHeadView() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_gift;
    }

    @Override
    public void findView(View rootView) {
        giftList = rootView.findViewById(R.id.rv_my_gift);
        emptyText = rootView.findViewById(R.id.tv_my_gift_empty);
        giftList.setLayoutManager(new GridLayoutManager(this, 4));
        giftList.setAdapter(new GiftAdapter());
    }

    @Override
    public void initData() {
        boolean send = getIntent().getBooleanExtra("is_gift_send_or_get", false);
        long userId = getIntent().getLongExtra("extra_id", 0);
        setTitle(send ? "送出的礼物" : "收到的礼物");
        showLoading();
        apiService.getGiftLog(userId, send, new AttentionApi.ResponseCallback<NetBaseResponseBean<List<GiftBean>>>() {
            @Override
            public void onNext(NetBaseResponseBean<List<GiftBean>> response) {
                hideLoading();
                gifts.clear();
                if (response.getData() != null) {
                    gifts.addAll(response.getData());
                }
                giftList.getAdapter().notifyDataSetChanged();
                emptyText.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_gift, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GiftBean gift = gifts.get(position);
            Glide.with(holder.itemView).load(gift.getCurrencyUrl()).into((ImageView) holder.itemView.findViewById(R.id.iv_my_gift_icon));
            ((TextView) holder.itemView.findViewById(R.id.tv_my_gift_name)).setText(gift.getCurrencyName());
            ((TextView) holder.itemView.findViewById(R.id.tv_my_gift_count)).setText("x" + gift.getCount());
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }
}
