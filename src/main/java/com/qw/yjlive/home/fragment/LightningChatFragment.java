/*
 * Runs a "matching" screen. When the view is built, it starts a looping dot animation, loads an
 * anchor list using the user's stored latitude and longitude, and splits that list across two
 * horizontal auto-scrolling strips. One second later it asks the server for a match. A match
 * response takes the first anchor, preloads its video through the media cache, then gives it to
 * the match adapter and switches from the status view to the result list. The change button and a
 * click inside a result item both go back to the matching state and request again after 1.2
 * seconds. The hidden flag decides whether onResume resumes video, and onDestroy stops the strips,
 * the animator and every GSY player.
 */
package com.qw.yjlive.home.fragment;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.qw.commonutilslib.AttentionApi;
import com.qw.commonutilslib.ToastUtils;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.adapter.MatchChatAdapter;
import com.qw.commonutilslib.adapter.factory.AdapterFactory;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.BaseInnerBean;
import com.qw.commonutilslib.bean.NetBaseResponseBean;
import com.qw.commonutilslib.utils.MediaCacheManager;
import com.qw.commonutilslib.utils.ResultCallback;
import com.qw.commonutilslib.utils.player.PlayerManager;
import com.qw.commonutilslib.widget.VideoPlayManager;
import com.qw.yjlive.R;
import com.qw.yjlive.widget.autopoll.AutoPollAdapter;
import com.qw.yjlive.widget.autopoll.AutoPollRecyclerView;
import com.qw.yjlive.widget.radar.custom.RadarViewGroup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import okhttp3.Call;

public class LightningChatFragment extends BaseFragment implements View.OnClickListener, RadarViewGroup.OnRadarItemClickListener {

    /**
     * Created once by startDotAnimation and cancelled in onDestroy; later calls to
     * startDotAnimation restart this same instance.
     */
    ValueAnimator dotAnimator;

    /**
     * Filled by loadAnchorList; showAnchorPolls hands sublist views of it to the strip adapters.
     */
    List<AnchorDetailBean> anchorList;

    @Override
    public void onRadarItemClick(int position) {

    }

    private TextView changeButton;
    /**
     * Three frames indexed by the animator value; the value 3 wraps to frame 0 through the modulo
     * in the update listener.
     */
    private String[] dotFrames = {" ·  ", " · · ", " · · ·"};

    private int avatarSize = SizeUtils.dp2px(88f);
    private int avatarSpacing = SizeUtils.dp2px(15f);
    private LinearLayout avatarContainerOne;
    private LinearLayout avatarContainerTwo;
    private AutoPollRecyclerView firstPollRecycler;
    private AutoPollRecyclerView secondPollRecycler;
    private View matchStatusView;
    private TextView matchStatusPoint;
    private ConstraintLayout listContainer;
    private RecyclerView matchRecycler;
    private MatchChatAdapter matchAdapter;

    /**
     * Written only by onHiddenChanged; onResume reads it so video does not resume while a parent
     * tab reports this page as hidden.
     */
    private boolean hidden = false;

    @Override
    protected void initView() {
        // Every view must be looked up before the init calls below, because they write to these
        // fields straight away.
        avatarContainerOne = findView(R.id.ll_avatar_container1);
        avatarContainerTwo = findView(R.id.ll_avatar_container2);
        firstPollRecycler = findView(R.id.rv1);
        secondPollRecycler = findView(R.id.rv2);
        matchStatusView = findView(R.id.tv_match_status);
        matchStatusPoint = findView(R.id.tv_match_status_point);
        listContainer = findView(R.id.container_list);
        matchRecycler = findView(R.id.rv_match);
        changeButton = findView(R.id.tv_change);
        changeButton.setOnClickListener(this);

        initAvatarContainers();
        initMatchList();
        startDotAnimation();
        loadData();
        // State 1 shows the matching status and hides the result list while the first request is
        // pending.
        updateMatchState(1);

        // The no-argument Handler binds to the calling thread's looper (here the main thread), so
        // requestMatch runs on the UI thread about one second after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestMatch();
            }
        }, 1000);
    }

    private void initMatchList() {
        // The factory is keyed by view-holder name; the cast assumes that key yields a
        // MatchChatAdapter and throws ClassCastException if it does not.
        matchAdapter = (MatchChatAdapter) AdapterFactory.getInstance().createAdapter("MatchChatViewHolder");
        // Stable ids must be turned on before setAdapter, because RecyclerView rejects this change
        // once the adapter has registered observers.
        matchAdapter.setHasStableIds(true);
        // A grid with one span lays items out as a single vertical column.
        matchRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        matchRecycler.setAdapter(matchAdapter);

        matchAdapter.setClickListener(new MatchChatAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view) {
                // Tapping a result goes back to the matching state, and a new match is requested
                // after 1200 ms, the same as the change button.
                updateMatchState(1);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMatch();
                    }
                }, 1200);
            }
        });
    }

    private void initAvatarContainers() {

    }

    private void loadData() {
        prepareAvatars();
        loadAnchorList();
    }

    private void prepareAvatars() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change) {
            updateMatchState(1);
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestMatch();
                }
            }, 1200);
        }
    }

    private void loadAnchorList() {
        api.getAnchorList(UserManager.getInstance().latitude, UserManager.getInstance().longitude, new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object response) {
                // The raw cast carries no generic check; handleResponse trusts that the payload
                // holds AnchorDetailBean rows.
                handleResponse((NetBaseResponseBean) response);
            }

            public void handleResponse(NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>> response) {
                BaseInnerBean<AnchorDetailBean> data = response.getData();
                // A response with no data returns early, so anchorList and the strips keep
                // whatever they had before.
                if (data == null) {
                    return;
                }
                anchorList = data.getRows();

                // 更新UI显示主播列表
                showAnchorPolls();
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

    /**
     * 显示主播轮询列表
     */
    private void showAnchorPolls() {
        // No anchors means the strips are left without adapters and never start.
        if (anchorList == null || anchorList.size() <= 0) {
            return;
        }

        // Integer halving puts the extra item in the second strip: 5 anchors give mid 2, so
        // indices 0–1 go to the first strip and 2–4 to the second. With one anchor the first strip
        // is empty.
        int mid = anchorList.size() / 2;

        // 第一个轮询器（正序）
        LinearLayoutManager firstLayoutManager = new LinearLayoutManager(getContext());
        // The first strip lays out left to right in list order.
        firstLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstPollRecycler.setLayoutManager(firstLayoutManager);
        firstPollRecycler.setAdapter(new AutoPollAdapter(anchorList.subList(0, mid)));
        firstPollRecycler.start();

        // 第二个轮询器（逆序）
        secondPollRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        // The second manager was built with reverseLayout true, so its half is laid out from the
        // right end.
        secondPollRecycler.setAdapter(new AutoPollAdapter(anchorList.subList(mid, anchorList.size())));
        secondPollRecycler.start();
    }

    private void requestMatch() {
        api.getMatchAnchor(new AttentionApi.ResponseCallback() {
            @Override
            public void onNext(Object response) {
                handleResponse((NetBaseResponseBean) response);
            }

            public void handleResponse(NetBaseResponseBean<BaseInnerBean<AnchorDetailBean>> response) {
                BaseInnerBean<AnchorDetailBean> data = response.getData();
                if (data == null) {
                    return;
                }
                List<AnchorDetailBean> anchors = data.getRows();
                if (anchors != null && anchors.size() > 0) {
                    // Only the first anchor is kept, so from here playAnchorVideos gets a one-item
                    // list.
                    List<AnchorDetailBean> matchedAnchors = anchors.subList(0, 1);

                    playAnchorVideos(matchedAnchors);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onComplete() {
                // Loading is hidden both here and in onError, so the indicator closes whichever
                // way the call ends.
                hideLoading();
                matchAdapter.getItemCount();
            }
        });
    }

    private void playAnchorVideos(final List<AnchorDetailBean> anchors) {
        // The size check guards the get(0) below against an empty list.
        if (matchAdapter == null || anchors.size() <= 0) {
            return;
        }

        String video1 = anchors.get(0).getVideo_url();
        // With a single anchor, the second URL falls back to an empty string before preloading.
        String video2 = anchors.size() > 1 ? anchors.get(1).getVideo_url() : "";

        MediaCacheManager.getInstance().preloadVideos(video1, video2, new ResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a preload failure the result is still shown with the same anchors, so the
                // user is not stuck in the matching state.
                matchAdapter.setAnchors(anchors);
                updateMatchState(2);
            }

            @Override
            public void onResponse(Object response, int id) {
                handleVideoResult((Boolean) response, id);
            }

            // The success flag does not change the outcome: the anchors are shown and state 2 is
            // set either way.
            public void handleVideoResult(Boolean success, int id) {
                matchAdapter.setAnchors(anchors);
                updateMatchState(2);
            }
        });
    }

    /**
     * 切换UI显示状态
     *
     * @param state 0:重置状态，1:匹配中状态，2:显示匹配结果
     */
    private void updateMatchState(int state) {
        // Any value other than 0, 1 or 2 leaves both views as they are. INVISIBLE keeps their
        // layout space, so switching states does not reflow the screen.
        if (state == 0) {
            matchStatusView.setVisibility(View.INVISIBLE);
            listContainer.setVisibility(View.INVISIBLE);
        } else if (state == 1) {
            matchStatusView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.INVISIBLE);
        } else if (state == 2) {
            matchStatusView.setVisibility(View.INVISIBLE);
            listContainer.setVisibility(View.VISIBLE);
        }
    }

    private void startDotAnimation() {
        if (dotAnimator == null) {
            // Yields integer values 0 to 3 over each 1.5-second cycle and repeats until cancelled
            // in onDestroy.
            dotAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int index = (Integer) animation.getAnimatedValue();
                    // For example, value 3 gives 3 % 3 = 0, showing the one-dot frame again, so
                    // the index never passes the end of the array.
                    matchStatusPoint.setText(dotFrames[index % dotFrames.length]);
                }
            });
        }
        dotAnimator.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lightning_chat;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Parents call this directly on tab switches, so video follows the selected tab and not
        // only real hide and show events.
        if (!hidden) {
            VideoPlayManager.resumeVideo();
        } else {
            VideoPlayManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            VideoPlayManager.resumeVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both players are paused on every pause, whatever the hidden flag says; onResume resumes
        // only VideoPlayManager.
        PlayerManager.getInstance(getActivity()).pause();
        VideoPlayManager.pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover a destroy that happens before initView has assigned these views.
        if (firstPollRecycler != null) firstPollRecycler.stop();
        if (secondPollRecycler != null) secondPollRecycler.stop();
        if (dotAnimator != null) dotAnimator.cancel();
        GSYVideoManager.releaseAllVideos();
    }
}
