/*
 * Binds either a visitor record or a followed-user record into one row, sharing the avatar, age
 * and name views and hiding the field the other kind does not use. Users who are neither VIP nor
 * anchor see names masked as "****" and avatars decoded off the UI thread through ImageDecoder
 * instead of ImageLoader; only VIP or anchor users see the follow button. Tapping it sends the
 * opposite of the current follow state through AttentionApi and, on a response, flips the row's
 * state, the bean and the icon. Avatar and row taps hand the user's id, and for the avatar also
 * its url, to the list listener.
 */
package com.qw.commonutilslib.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qw.commonutilslib.R;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ImageDecoder;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.Utils;
import com.qw.commonutilslib.bean.AttentionRequestIdBean;
import com.qw.commonutilslib.bean.AttentionUserListBean;
import com.qw.commonutilslib.bean.MinePageBaseBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.bean.VisitorResultBean;
import com.qw.commonutilslib.callback.OnListItemClickListener;
import com.qw.commonutilslib.callback.UiRunnable;
import com.qw.commonutilslib.utils.DensityUtils;
import com.qw.commonutilslib.utils.ImageLoader;

public class MinePageFansVisitorHolder extends BaseHolder<MinePageBaseBean> {
    private ImageView avatarView;
    private TextView nameView, ageView, timeView, signView;
    private ConstraintLayout itemContainer;
    private OnListItemClickListener clickListener;
    /**
     * Follow state of the bound user as the row shows it; set on bind and flipped after each
     * answered request, and its negation is what the next tap asks for.
     */
    private boolean isAttention;
    private ImageButton attentionButton;

    public MinePageFansVisitorHolder(int resId, ViewGroup parent, Context context) {
        super(resId, parent, context);
        avatarView = itemView.findViewById(R.id.iv_head_pic);
        nameView = itemView.findViewById(R.id.tv_name);
        ageView = itemView.findViewById(R.id.tv_age);
        signView = itemView.findViewById(R.id.tv_sign);
        timeView = itemView.findViewById(R.id.tv_time);
        itemContainer = itemView.findViewById(R.id.item_container);
        attentionButton = itemView.findViewById(R.id.ib_right_attention);
    }

    @Override
    public void bindData(final MinePageBaseBean bean, int position) {
        // Visitor rows hide the signature and show the visit time; getUserInfo must be non-null
        // for the VIP-or-anchor test.
        if(bean instanceof VisitorResultBean){
            VisitorResultBean visitor = (VisitorResultBean) bean;

            signView.setVisibility(View.GONE);

            UserManager.getInstance().setAgeText(ageView,String.valueOf(visitor.getAge()));
            timeView.setText(visitor.getCreateTime());
            loadAvatar(avatarView,visitor.getAvatar());

            // Only VIP or anchor users see the real nickname; everyone else gets four asterisks.
            if (UserManager.getInstance().isVip() || UserManager.getInstance().getUserInfo().isIsAnchor()) {
                nameView.setText(visitor.getNickName());
            }else{
                nameView.setText("****");
            }

        }else if(bean instanceof AttentionUserListBean){
            AttentionUserListBean attention = (AttentionUserListBean) bean;

            timeView.setVisibility(View.GONE);
            nameView.setText(attention.getNickName());
            UserManager.getInstance().setAgeText(ageView,String.valueOf(attention.getAge()));
            signView.setText(attention.getSignature());
            loadAvatar(avatarView,attention.getAvatar());
            // Shown only to VIP or anchor users, the same test that unmasks the name.
            attentionButton.setVisibility(UserManager.getInstance().isVip() || UserManager.getInstance().getUserInfo().isIsAnchor() ? View.VISIBLE:View.GONE);

            // Seeds isAttention from the bean, so a bean changed by an earlier toggle shows its
            // new state after rebinding.
            updateAttentionState(attention.isAttention());

            if (UserManager.getInstance().isVip() || UserManager.getInstance().getUserInfo().isIsAnchor()) {
                nameView.setText(attention.getNickName());
            } else {
                nameView.setText("****");
            }

        }

        // Listeners are set on every bind and capture this bind's bean, so a tap acts on the item
        // currently shown.
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention((AttentionUserListBean) bean);
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(clickListener!=null){
                    // Id and url come from whichever bean type is bound; for other types they are
                    // 0 and an empty string.
                    clickListener.onAvatarClick(getVisitorUserId(bean),getAvatarUrl(bean));
                }

            }
        });

        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(clickListener!=null){
                    clickListener.onItemClick(getVisitorUserId(bean));
                }

            }
        });

    }

    /**
     * Records the state and loads the matching icon, sized 57 by 25 dp, into the button; a null
     * button skips the icon.
     */
    private void updateAttentionState(boolean followTarget) {
        isAttention = followTarget;
        if (attentionButton != null) {

            ImageLoader.getInstance().builder().load(followTarget
                    ? R.mipmap.icon_attentioned
                    : R.mipmap.icon_attention)
                    .size(DensityUtils.dp2px(Utils.getContext(),57),
                            DensityUtils.dp2px(Utils.getContext(),25))

                    .into(attentionButton);
        }
    }

    /**
     * Asks for the opposite of the shown state, so a row shown as followed sends an unfollow. The
     * user id goes into the request bean as a string.
     */
    private void toggleAttention(AttentionUserListBean attention) {
        long attentionUserId = attention.getUserId();
        AttentionRequestIdBean attentionRequestIdBean = new AttentionRequestIdBean();
        attentionRequestIdBean.setAttentionUserId(String.valueOf(attentionUserId));
        AttentionApi.getInstance().setAttention(!isAttention, attentionRequestIdBean, new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object o) {
                // onNext casts its result to NetBaseResponseBean; onError only shows the message
                // and leaves the state as it was.
                handleAttentionResult((NetBaseResponseBean) o);
            }

            // Flips the local state instead of re-reading it, so it assumes the request succeeded
            // with exactly the requested change. The bean keeps it for the row's next bind.
            public void handleAttentionResult(NetBaseResponseBean result) {
                isAttention = !isAttention;
                attention.setAttention(isAttention);

                updateAttentionState(isAttention);
                // The toast text follows the new state: followed or unfollowed.
                ToastUtils.showMessage(isAttention ? "关注成功" : "取消关注成功");

            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showMessage(errorMessage);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * An empty url gets a default picture; otherwise VIP or anchor users load the url through
     * ImageLoader, and all others get a background decode through ImageDecoder.
     */
    private void loadAvatar(ImageView avatar,final String url) {
        // The row's current url, so that a decode finishing after a rebind does not paint it.
        avatar.setTag(url);
        if(TextUtils.isEmpty(url)){
            // The default is the opposite sex's icon: when the current user is not male the man
            // icon is shown, and the woman icon otherwise.
            int defaultResId = !UserManager.getInstance().isMale() ? R.mipmap.icon_default_man : R.mipmap.icon_default_woman;
            ImageLoader.getInstance().load(avatar,defaultResId);
        }else{
            if(!UserManager.getInstance().isVip()&&(!UserManager.getInstance().getUserInfo().isIsAnchor())){
                // The previous user's picture goes until this one is decoded.
                avatar.setImageDrawable(null);
                // One new thread per bind; the tag check below keeps a late result from an earlier
                // bind off the view.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = ImageDecoder.getBitmap(url,100);
                        if(bitmap!=null){
                            // The view may only be touched on the UI thread. A null bitmap leaves
                            // the view empty.
                            UserManager.getInstance().runOnUiThread(new UiRunnable() {
                                @Override
                                public void doSomething() {
                                    if (url.equals(avatar.getTag())) {
                                        avatar.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    }
                }).start();

            }else{
                ImageLoader.getInstance().load(avatar,url);
            }
        }
    }

    /**
     * Returns 0 for any bean that is neither a visitor nor a followed user.
     */
    private long getVisitorUserId(MinePageBaseBean bean) {
        int userId = 0;
        if(bean instanceof VisitorResultBean){
            VisitorResultBean visitor = (VisitorResultBean) bean;
            userId= visitor.getVisitorsUserId();
        }else if(bean instanceof AttentionUserListBean){
            AttentionUserListBean attention = (AttentionUserListBean) bean;
            userId = attention.getUserId();
        }
        return userId;
    }

    /**
     * Empty string for other bean types.
     */
    private String getAvatarUrl(MinePageBaseBean bean) {
        String avatarUrl = "";

        if(bean instanceof VisitorResultBean){
            VisitorResultBean visitor = (VisitorResultBean) bean;
            avatarUrl= visitor.getAvatar();
        }else if(bean instanceof AttentionUserListBean){
            AttentionUserListBean attention = (AttentionUserListBean) bean;
            avatarUrl = attention.getAvatar();
        }
        return avatarUrl;
    }

    /**
     * Read at click time, so it may be set before or after binding; without it, taps do nothing.
     */
    public void setClickListener(OnListItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
