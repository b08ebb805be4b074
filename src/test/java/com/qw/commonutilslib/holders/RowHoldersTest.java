/*
 * Robolectric tests for row holders and the nearby adapters. row is the holder under test: bind()
 * takes the bean type from the holder's generic superclass and parses the JSON into it, and view,
 * text, icon and click all look up ids inside row.itemView. Listener calls are appended to log, so
 * one assertion at the end checks their order.
 */
package com.qw.commonutilslib.holders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qw.commonutilslib.R;
import com.qw.commonutilslib.UserManager;
import com.qw.commonutilslib.adapter.InnerNearbyAdapter;
import com.qw.commonutilslib.adapter.InnerNearbyGridAdapter;
import com.qw.commonutilslib.bean.AnchorDetailBean;
import com.qw.commonutilslib.bean.BaseModel;
import com.qw.commonutilslib.listener.GreetingsActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.lang.reflect.*;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RowHoldersTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final StringBuilder log = new StringBuilder();
    private BaseHolder row;

    private void bind(String json, int position) {
        // Works only when the holder's direct superclass is parameterised with its bean type.
        Type bean = ((ParameterizedType) row.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        row.bindData(new Gson().fromJson(json, bean), position);
    }

    private View view(int id) { return row.itemView.findViewById(id); }

    private String text(int id) { return ((TextView) view(id)).getText().toString(); }

    /**
     * Returns the resource id the ImageView's drawable was made from.
     */
    private int icon(int id) { return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId(); }

    private void click(int... ids) {
        for (int id : ids) {
            view(id).performClick();
        }
    }

    @Test
    public void greetingRowsBindAndReportClicks() {
        // The proxy logs each listener call as its method name plus first argument, e.g.
        // onDelete2.
        var listener = (GreetingsActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{GreetingsActionListener.class}, (p, m, a) -> log.append(m.getName()).append(a[0]).append(' '));
        row = new GreetingsEditHolder(R.layout.item_greetings_edit, activity);
        ((GreetingsEditHolder) row).setListener(listener);
        bind("{templateType:1,templateCont:'hi'}", 0);
        bind("{templateType:2,templateCont:'p.png'}", 1);
        // The gallery must get a one-item list holding p.png, with position 1.
        click(R.id.iv_album);
        var gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qw.yjlive.dynamic.ImageGalleryActivity[p.png]1",
                gallery.getComponent().getClassName() + gallery.getSerializableExtra("list") + gallery.getIntExtra("position", 0));
        bind("{templateType:3,templateCont:'v.mp3',voiceLengh:15}", 2);
        // The position shows as position + 1 and the length with a trailing quote; the content
        // still shows hi from the first bind, since the voice bind leaves that text alone.
        assertEquals("3hi15\"", text(R.id.tv_position) + text(R.id.tv_content) + text(R.id.tv_length));
        // Both the bubble and the voice icon play v.mp3; delete reports position 2.
        click(R.id.bubble, R.id.iv_voice, R.id.iv_delete);

        row = new GreetingsTemplateHolder(R.layout.item_greetings_template, activity);
        ((GreetingsTemplateHolder) row).setListener(listener);
        bind("{templateId:7,templateName:'a',status:'0'}", 0);
        // The title is position + 1, three spaces and the name; status "0" shows the auditing mark
        // and the normal auto icon.
        assertEquals("1   a" + View.VISIBLE + R.drawable.greeting_item_auto_normal, text(R.id.tv_title) + view(R.id.iv_auditing).getVisibility() + icon(R.id.iv_auto));
        click(R.id.iv_auto, R.id.iv_edit, R.id.iv_delete);
        assertEquals(R.drawable.greeting_item_auto_selected, icon(R.id.iv_auto));
        // Auto reports 7, the templateId, while edit and delete report position 0.
        assertEquals("onVoicePlayv.mp3 onVoicePlayv.mp3 onDelete2 onAuto7 onEdit0 onDelete0 ", log.toString());
    }

    @Test
    public void mineRowShowsBalanceOrSwitchReportsClicks() {
        // A balance of 520 and do-not-disturb on feed the two row kinds below.
        UserManager.getInstance().getUserInfo().setCurrencyNumber(520);
        UserManager.getInstance().setDoNotDisturb(true);
        row = new MineBottomHolder(R.layout.item_mine_bottom, activity);
        ((MineBottomHolder) row).setItemClickListener((v, item, position) -> log.append(item.getTitle()).append(position));
        bind("{tag:'chongzhizhongxin',title:'t'}", 3);
        // The recharge tag shows its icon, the title, and the balance with its unit.
        assertEquals(R.drawable.icon_mine_item_recharge + "t520聊币", icon(R.id.iv_item_icon) + text(R.id.tv_item_name) + text(R.id.tv_right));
        row.itemView.performClick();
        assertEquals("t3", log.toString());
        bind("{tag:'wurao'}", 4);
        // The wurao tag shows the switch, on because do-not-disturb is set.
        assertEquals(R.mipmap.icon_switch_on, icon(R.id.iv_right));
        bind("{tag:'chongzhizhongxin',title:'t'}", 3); // the recycled switch row
        // Rebinding a recharge row on the switch row's view must show the text again and hide the
        // switch.
        assertTrue(view(R.id.tv_right).getVisibility() == View.VISIBLE && view(R.id.iv_right).getVisibility() == View.GONE);

        row = new MineBottomGridHolder(R.layout.item_mine_bottom, activity);
        bind("{tag:'chongzhizhongxin',title:'g'}", 0);
        // The grid holder binds the same layout's title.
        assertEquals("g", text(R.id.tv_item_name));
    }

    @Test
    public void nearbyAdaptersBindTheAnchorsTheyAreGiven() {
        List<BaseModel> anchors = List.of(new Gson().fromJson("{nickName:'小美',sex:'1',distanceKM:'1.2km'}", AnchorDetailBean.class));
        InnerNearbyAdapter rows = new InnerNearbyAdapter();
        rows.setItems(anchors);
        InnerNearbyGridAdapter grid = new InnerNearbyGridAdapter();
        grid.setItems(anchors);
        for (RecyclerView.Adapter adapter : List.of(rows, grid)) {
            // Each adapter creates its holder for item 0's view type inside a throwaway parent.
            row = (BaseHolder) adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
            assertEquals("小美1.2km", text(R.id.tv_anchor_name) + text(R.id.tv_distance));
        }
        // After the loop, row is the grid adapter's holder.
        assertTrue(row instanceof InnerNearbyGridViewHolder);
    }
}
