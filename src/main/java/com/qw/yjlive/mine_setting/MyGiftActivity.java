/*
 * Gift wall screen: findView sets up a four-column grid bound to the gifts list, and initData
 * titles the screen, shows loading and fetches the gift log for the user id and direction taken
 * from the intent, then refills the list. initData uses giftList and emptyText, so it relies on
 * findView having run first.
 */
package com.qw.yjlive.mine_setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qw.commonutilslib.bean.GiftBean;
import com.qw.yjlive.BaseActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.widget.RowAdapter;

import java.util.ArrayList;
import java.util.List;

/** 礼物墙。extras "extra_id"（long 用户 id），"is_gift_send_or_get"（true 送出的，false 收到的） */
public class MyGiftActivity extends BaseActivity {
    private final List<GiftBean> gifts = new ArrayList<>();
    private RecyclerView giftList;
    private View emptyText;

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
        giftList.setAdapter(new RowAdapter<>(R.layout.item_my_gift, gifts, (row, gift, position) -> {
            Glide.with(row).load(gift.getCurrencyUrl()).into((ImageView) row.findViewById(R.id.iv_my_gift_icon));
            ((TextView) row.findViewById(R.id.tv_my_gift_name)).setText(gift.getCurrencyName());
            ((TextView) row.findViewById(R.id.tv_my_gift_count)).setText("x" + gift.getCount());
        }));
    }

    @Override
    public void initData() {
        // Without this extra the screen shows received gifts.
        boolean send = getIntent().getBooleanExtra("is_gift_send_or_get", false);
        setTitle(send ? "送出的礼物" : "收到的礼物");
        showLoading();
        // A missing extra_id is sent as user id 0.
        apiService.getGiftLog(getIntent().getLongExtra("extra_id", 0), send, loadingCallback(response -> {
            // Replaces rather than appends; null data leaves the grid empty and shows the empty
            // label.
            gifts.clear();
            if (response.getData() != null) {
                gifts.addAll(response.getData());
            }
            giftList.getAdapter().notifyDataSetChanged();
            emptyText.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        }, null));
    }
}
