/*
 * Gift picker panel: loads the gift catalogue into a four-column grid, tracks one selected tile,
 * shows the user's coin balance, and sends or requests the selected gift. The constructor starts
 * two requests, one for the gift list and one for the user profile; each answer refreshes the grid
 * or the balance. Sending checks the cached balance, posts a single gift to anchorId, then stores
 * the server's new balance and reports the gift and its intimacy value to the listener. Demanding
 * only hands the gift to the listener with a ready-made label. Callers must set the listener and
 * anchorId before the user taps anything.
 */
package com.qw.commonutilslib.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.bean.GiftBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.UserDetailInfoBean;
import com.qw.commonutilslib.callback.NetCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftStoreView extends FrameLayout {

    public interface GiftStoreListener {
        void dismiss();

        void recharge();

        void sendGiftSuccess(long giftId, String currencyUrl, String currencyName, long count, double intimateValue);

        void sendGiftFail();

        void demandGift(long giftId, String currencyUrl, String currencyName, int count, long anchorId, String demandLabelName);
    }

    private final List<GiftBean> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private final TextView balanceText;
    private final TextView demandText;
    /**
     * The click handlers call this without a null check, so it has to be set before the panel can
     * be tapped.
     */
    private GiftStoreListener listener;
    private long anchorId;
    /**
     * Index into gifts of the chosen tile, or -1 when nothing is chosen.
     */
    private int selected = -1;
    /**
     * Blocks a second send while one request is pending; both request callbacks clear it.
     */
    private boolean sending;

    public GiftStoreView(Activity activity) {
        super(activity);
        // Inflates the panel layout straight into this frame.
        LayoutInflater.from(activity).inflate(R.layout.view_gift_store, this);
        balanceText = findViewById(R.id.tv_gift_store_balance);
        demandText = findViewById(R.id.tv_gift_store_demand);
        RecyclerView giftList = findViewById(R.id.rv_gift_store);
        giftList.setLayoutManager(new GridLayoutManager(activity, 4));
        giftList.setAdapter(adapter);
        findViewById(R.id.v_gift_store_outside).setOnClickListener(v -> listener.dismiss());
        findViewById(R.id.tv_gift_store_recharge).setOnClickListener(v -> listener.recharge());
        findViewById(R.id.tv_gift_store_send).setOnClickListener(v -> sendGift());
        demandText.setOnClickListener(v -> demandGift());
        // Sets the demand button's visibility for the non-live case until a caller changes it.
        setLiveMode(false);
        AttentionApi.getInstance().getGiftList(new AttentionApi.ResponseCallback<NetBaseResponseBean<List<GiftBean>>>() {
            @Override
            public void onNext(NetBaseResponseBean<List<GiftBean>> response) {
                // Each answer replaces the whole list; a null data field leaves it empty.
                gifts.clear();
                if (response.getData() != null) {
                    gifts.addAll(response.getData());
                }
                // Clears the selection as well, since an old index could now point at a different
                // gift.
                reset();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showMessage(msg);
            }
        });
        // Shows the cached balance at once; the profile callback below repaints it from
        // UserManager when the request answers.
        setMyWealth();
        AttentionApi.getInstance().getMyUserInfo(new NetCallback<UserDetailInfoBean>() {
            @Override
            public void onResult(NetBaseResponseBean<UserDetailInfoBean> response) {
                setMyWealth();
            }

            @Override
            public void onComplete(String errorMsg) {
            }
        });
    }

    public void setManager(FragmentManager manager) {
    }

    // 直播间里不能索要礼物；其他场合只有主播能索要
    public void setLiveMode(boolean liveMode) {
        // Anchor status is read on each call, not cached in this view.
        demandText.setVisibility(!liveMode && UserManager.getInstance().isAnchor() ? View.VISIBLE : View.GONE);
    }

    public void setGiftStoreListener(GiftStoreListener listener) {
        this.listener = listener;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setMyWealth() {
        // The balance is formatted into the R.string.balance template.
        balanceText.setText(getResources().getString(R.string.balance, myWealth()));
    }

    public void reset() {
        selected = -1;
        adapter.notifyDataSetChanged();
    }

    private long myWealth() {
        // Balance comes from the cached user profile held by UserManager, not from this view.
        return UserManager.getInstance().getUserInfo().getCurrencyNumber();
    }

    private GiftBean selectedGift() {
        // The bounds check also covers a list that shrank after a refresh, so a stale index toasts
        // instead of failing.
        if (selected < 0 || selected >= gifts.size()) {
            ToastUtils.showMessage("请先选择礼物");
            return null;
        }
        return gifts.get(selected);
    }

    private void sendGift() {
        GiftBean gift = selectedGift();
        if (gift == null || sending) {
            return;
        }
        // Example: with a balance of 50 and a price of 66, the user gets a toast and the recharge
        // callback and no request is sent; a balance equal to the price passes.
        if (myWealth() < gift.getCurrencyNumber()) {
            ToastUtils.showMessage("聊币不足，请先充值");
            listener.recharge();
            return;
        }
        sending = true;
        // The count is always 1 for both the request and the success report.
        AttentionApi.getInstance().sendGift(anchorId, gift.getId(), 1, new AttentionApi.ResponseCallback<NetBaseResponseBean<Map<String, Object>>>() {
            @Override
            public void onNext(NetBaseResponseBean<Map<String, Object>> response) {
                sending = false;
                Map<String, Object> result = response.getData();
                // Stores the balance figure returned by the server instead of subtracting locally,
                // then repaints it.
                UserManager.getInstance().getUserInfo().setCurrencyNumber(((Number) result.get("currencyNumber")).longValue());
                setMyWealth();
                // Read through Number so either an integer or a decimal in the response converts.
                double intimacy = ((Number) result.get("intimateValue")).doubleValue();
                // The gift captured before the request is reported, so a new selection made while
                // waiting does not change it.
                listener.sendGiftSuccess(gift.getId(), gift.getCurrencyUrl(), gift.getCurrencyName(), 1, intimacy);
            }

            @Override
            public void onError(String msg) {
                sending = false;
                ToastUtils.showMessage(msg);
                listener.sendGiftFail();
            }
        });
    }

    private void demandGift() {
        GiftBean gift = selectedGift();
        if (gift != null) {
            // Demand also uses a count of 1, and the label puts the gift name into a fixed request
            // phrase.
            listener.demandGift(gift.getId(), gift.getCurrencyUrl(), gift.getCurrencyName(), 1, anchorId,
                    "送我一个" + gift.getCurrencyName() + "吧");
        }
    }

    /**
     * Binds the shared gifts list and draws the selection highlight; clicks update the outer
     * selected index.
     */
    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_store, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GiftBean gift = gifts.get(position);
            View item = holder.itemView;
            Glide.with(item).load(gift.getCurrencyUrl()).into((ImageView) item.findViewById(R.id.iv_gift_icon));
            ((TextView) item.findViewById(R.id.tv_gift_name)).setText(gift.getCurrencyName());
            ((TextView) item.findViewById(R.id.tv_gift_price)).setText(item.getResources().getString(R.string.gift_price, gift.getCurrencyNumber()));
            // Resource 0 clears the background, so only the selected tile keeps a highlight when
            // views are recycled.
            item.setBackgroundResource(position == selected ? R.drawable.shape_gift_selected : 0);
            item.setOnClickListener(v -> {
                // Reads the holder's current position rather than the bound position, which can be
                // stale; the full refresh then moves the highlight off the old tile.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }
}
