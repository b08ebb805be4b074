/*
 * Robolectric tests for the daily sign-in screen: its day counter, sign button, award button and
 * month calendar, all checked against the backend's sign log. The fields today and month are fixed
 * when each test instance is created, and both open() and assertPage() work from them.
 * assertPage() walks every cell of the shown calendar page and checks its visibility, its day
 * label and its signed mark against a range of dates.
 */
package com.qw.yjlive.mine_setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qw.commonutilslib.calendar.CalendarDate;
import com.qw.commonutilslib.calendar.CalendarView;
import com.qw.yjlive.ComplaintCenterActivity;
import com.qw.yjlive.R;
import com.qw.yjlive.ScreenDriver;
import com.qw.yjlive.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    private final ScreenDriver driver = new ScreenDriver();
    private final LocalDate today = LocalDate.now();
    private final YearMonth month = YearMonth.now();
    private SignActivity a;

    // days > 0: the sign log of user 10001 becomes that many days up to yesterday
    private void open(int days) {
        // With days = 0 the backend's own log for user 10001 is kept, which the first test shows
        // as the six days before today.
        ScreenDriver.startBackend();
        if (days > 0) {
            JsonArray log = new JsonArray();
            for (int i = 1; i <= days; i++) {
                log.add(today.minusDays(i).toString());
            }
            BackendServer.data().getAsJsonObject("signDates").add("10001", log);
        }
        a = (SignActivity) driver.launch(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
    }

    /**
     * Reads the text of a TextView found by id under the given view.
     */
    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    /**
     * Joins the digit text of every child of the container, so a count of 120 reads "120" from
     * three cells.
     */
    private String digits() {
        ViewGroup box = a.findViewById(R.id.ll_sign_day_container);
        String s = "";
        for (int i = 0; i < box.getChildCount(); i++) {
            s += text(box.getChildAt(i), R.id.tv_sign_day_num);
        }
        return s;
    }

    /**
     * Gives the resource the award button's background was created from.
     */
    private int awardBg() {
        return shadowOf(a.findViewById(R.id.tv_get_award).getBackground()).getCreatedFromResId();
    }

    // The label and the shown page are month m, its days only, marked exactly from..to
    private void assertPage(YearMonth m, LocalDate from, LocalDate to) {
        // The month label has no zero padding, for example 2024/3.
        assertEquals(m.getYear() + "/" + m.getMonthValue(), text(R.id.tv_calendar_month));
        CalendarView page = a.calendarView.getCurrentItemView();
        int shown = 0;
        for (int i = 0; i < page.dates.size(); i++) {
            CalendarDate d = page.dates.get(i);
            LocalDate day = LocalDate.of(d.year, d.month, d.day);
            View cell = page.getChildAt(i);
            boolean inMonth = YearMonth.from(day).equals(m);
            // Cells from a neighbouring month are hidden. Visible cells must read 1日, 2日 and so on
            // up to the month's length. The signed mark is checked on every cell, hidden ones
            // included, and the date is used as the failure message.
            assertEquals(inMonth, cell.getVisibility() == View.VISIBLE);
            if (inMonth) {
                assertEquals(++shown + "日", text(cell, R.id.text));
            }
            assertEquals(day.toString(), !day.isBefore(from) && !day.isAfter(to),
                    cell.findViewById(R.id.iv_signed).getVisibility() == View.VISIBLE);
        }
        assertEquals(m.lengthOfMonth(), shown);
    }

    /**
     * A six-day log shows "06", an unsigned button and the gray award background, with marks from
     * six days ago through yesterday.
     */
    @Test
    public void opensOnThisMonthWithTheSignLog() {
        open(0);
        assertEquals("06", digits());
        assertEquals("点击签到", text(R.id.tv_sign));
        assertEquals(R.drawable.shape_bg_gray_dddddd_round_10, awardBg());
        assertPage(month, today.minusDays(6), today.minusDays(1));
    }

    /**
     * Arrows page one month back, then two forward, to the next month, and the marked range stays
     * the same. Tapping the cell 14 positions after the selection selects only that cell.
     */
    @Test
    public void arrowsPageMonthsAndATapSelectsADay() {
        open(0);
        driver.click("iv_calendar_month_left");
        assertPage(month.minusMonths(1), today.minusDays(6), today.minusDays(1));
        driver.click("iv_calendar_month_right");
        driver.click("iv_calendar_month_right");
        assertPage(month.plusMonths(1), today.minusDays(6), today.minusDays(1));
        CalendarView page = a.calendarView.getCurrentItemView();
        int pos = page.getSelectedPostion() + 14;
        page.getChildAt(pos).performClick();
        assertEquals(pos, page.getSelectedPostion());
        for (int i = 0; i < page.getChildCount(); i++) {
            assertEquals(i == pos, page.getChildAt(i).isSelected());
        }
    }

    /**
     * Signing toasts and moves the count to "07", and today gets a mark. A second tap toasts
     * without showing a dialog and leaves the backend log at 7 entries.
     */
    @Test
    public void signInCountsUpMarksTodayAndASecondIsRefused() {
        open(0);
        driver.click("tv_sign");
        assertNotNull(ScreenDriver.latestToast());
        assertEquals("07", digits());
        assertEquals("已签到", text(R.id.tv_sign));
        assertEquals(R.drawable.icon_btn_red_round, awardBg());
        assertPage(month, today.minusDays(6), today);
        ShadowToast.reset();
        driver.click("tv_sign");
        assertNotNull(ScreenDriver.latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("07", digits());
        assertEquals(7, BackendServer.data().getAsJsonObject("signDates").getAsJsonArray("10001").size());
    }

    /**
     * With 6 days the award tap toasts and stays on this screen. After signing to 7 days it toasts
     * and opens the chat with user 10000, chatType 1, and the backend records today as user
     * 10001's award date.
     */
    @Test
    public void awardIsRefusedUnderSevenDaysThenOpensTheServiceChat() {
        ScreenDriver.startBackend();
        driver.launch(SplashActivity.class);
        a = (SignActivity) driver.launch(new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        ShadowToast.reset();
        assertSame(a, driver.click("tv_get_award"));
        assertNotNull(ScreenDriver.latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        driver.click("tv_sign");
        ShadowToast.reset();
        Activity chat = driver.click("tv_get_award");
        assertNotNull(ScreenDriver.latestToast());
        assertTrue(chat instanceof ComplaintCenterActivity);
        assertEquals("10000", chat.getIntent().getStringExtra("userId"));
        assertEquals(1, chat.getIntent().getIntExtra("chatType", 0));
        assertEquals(today.toString(), BackendServer.data().getAsJsonObject("awardDates").get("10001").getAsString());
    }

    /**
     * A 120-day log shows three digits, and each of six months, paged backwards, marks the same
     * range.
     */
    @Test
    public void threeDigitCountAndMarksAcrossMonthEnds() {
        open(120);
        assertEquals("120", digits());
        assertEquals("点击签到", text(R.id.tv_sign));
        for (int m = 0; m <= 5; m++) {
            assertPage(month.minusMonths(m), today.minusDays(120), today.minusDays(1));
            driver.click("iv_calendar_month_left");
        }
    }
}
