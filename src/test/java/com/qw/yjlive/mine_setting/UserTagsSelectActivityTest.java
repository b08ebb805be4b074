package com.qw.yjlive.mine_setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qw.yjlive.R;
import com.qw.yjlive.ScreenDriver;
import com.qw.yjlive.login.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserTagsSelectActivityTest {
    private Activity a;

    @After
    public void signOut() {
        // System properties outlive a test in the same JVM, so the account is cleared before the
        // next test runs.
        System.clearProperty("login.account");
    }

    // 13800000001 is the plain user 10001, 13800000004 the woman 30003
    private void signIn(String account) {
        ScreenDriver.startBackend();
        System.setProperty("login.account", account);
        new ScreenDriver().launch(SplashActivity.class);
    }

    private RadioGroup open(String labels) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTagsSelectActivity.class);
        // setup() runs the activity through create, start and resume, so its views exist at once;
        // each call replaces the page under test.
        a = Robolectric.buildActivity(UserTagsSelectActivity.class, intent.putExtra("labels", labels)).setup().get();
        return a.findViewById(R.id.rg_1_tags);
    }

    private ViewGroup cloud() {
        return a.findViewById(R.id.tag_cloud);
    }

    private String selected() {
        String s = "";
        for (int i = 0; i < cloud().getChildCount(); i++) {
            View tag = cloud().getChildAt(i);
            // The selected tags' texts are joined in cloud order, and none selected gives an empty
            // string.
            s += tag.isSelected() ? ((TextView) tag.findViewById(R.id.tv_tag)).getText() : "";
        }
        return s;
    }

    private void tap(int i) {
        cloud().getChildAt(i).performClick();
    }

    // The labels returned, or null when the page stays or closes without a result
    private List<String> confirm() {
        // Clears the toasts Robolectric has recorded, so any toast recorded afterwards comes from
        // this press.
        ShadowToast.reset();
        a.findViewById(R.id.btn_confirm).performClick();
        Intent result = shadowOf(a).getResultIntent();
        // A result must match finishing: RESULT_OK with an intent when the page closes, and
        // RESULT_CANCELED while it stays open.
        assertEquals(result != null, a.isFinishing());
        assertEquals(result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        return result == null ? null : result.getStringArrayListExtra("labels");
    }

    @Test
    public void plainUserTogglesCloudTagsAndConfirmReturnsThem() {
        signIn("13800000001");
        assertEquals(View.GONE, open("3,6").getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.anchor_1_tags).getVisibility());
        assertEquals(8, cloud().getChildCount());
        assertEquals("幽默宅家", selected());
        tap(0);
        tap(2);
        assertEquals("温柔宅家", selected());
        // 6 was kept from the incoming labels and 1 was added by a tap, and the list keeps 6 first
        // even though the cloud shows 1's tag first.
        assertEquals(Arrays.asList("6", "1"), confirm());
    }

    @Test
    public void otherUserReturnsTheFirstLevelTagFirstAndMustPickOne() {
        signIn("13800000004");
        RadioGroup group = open("2,6");
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals(5, group.getChildCount());
        // Button i stands for value i + 1: the incoming 2 checks button 1, button 4 later gives 5,
        // and button 2 gives 3 in the dictionary test.
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        Spanned title = (Spanned) ((TextView) a.findViewById(R.id.tv_1_tags_title)).getText();
        Object span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("（注意：您的1级标签将作为首页展示分类标准，限选1项）",
                title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertEquals(3, cloud().getChildCount());
        assertEquals("宅家", selected());
        group.getChildAt(4).performClick();
        tap(1);
        assertFalse(((RadioButton) group.getChildAt(1)).isChecked());
        // The checked first-level value comes first, then the cloud's 6, kept from the labels, and
        // then 7 from the tap.
        assertEquals(Arrays.asList("5", "6", "7"), confirm());

        open("");
        // With empty labels nothing is checked in the group, so confirm keeps the page open and
        // shows a toast.
        assertNull(confirm());
        assertNotNull(ScreenDriver.latestToast());
    }

    @Test
    public void aShortDictionaryMakesEachEntryAFirstLevelTag() {
        ScreenDriver.startBackend();
        JsonArray dictionary = BackendServer.data().getAsJsonObject("dict").getAsJsonArray("sys_user_tag");
        // The dictionary is cut to three entries after the backend starts but before sign-in, so
        // the screen reads the shortened list and makes every entry a radio button.
        while (dictionary.size() > 3) {
            dictionary.remove(3);
        }
        System.setProperty("login.account", "13800000004");
        new ScreenDriver().launch(SplashActivity.class);
        RadioGroup group = open("");
        assertEquals(3, group.getChildCount());
        assertEquals(0, cloud().getChildCount());
        group.getChildAt(2).performClick();
        assertEquals(Arrays.asList("3"), confirm());
    }

    @Test
    public void headBackAndBackKeyCloseWithoutResult() {
        signIn("13800000001");
        open("3");
        a.findViewById(R.id.iv_head_back).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
        open("3");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
        assertEquals("选择标签", ((TextView) a.findViewById(R.id.tv_head_title)).getText().toString());
    }

    @Test
    public void aFirstLevelTagOutsideTheFiveIsDroppedAndNoValueIsInBothLists() {
        signIn("13800000004");
        RadioGroup group = open("7,2,6");
        // 7 leads the labels but matches none of the five buttons, so nothing is checked, and it
        // is not selected in the cloud either; 2, a first-level value, stays out of the cloud's
        // selection.
        assertEquals(View.NO_ID, group.getCheckedRadioButtonId());
        assertEquals("宅家", selected());
        assertNull(confirm());
        assertNotNull(ScreenDriver.latestToast());
        group.getChildAt(1).performClick();
        assertEquals(Arrays.asList("2", "6"), confirm());
    }
}
