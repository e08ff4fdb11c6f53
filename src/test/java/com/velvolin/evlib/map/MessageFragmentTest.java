/*
 * Drives the message tab of the main screen through Robolectric against a fresh test backend, with
 * a user logged in and one extra message posted by the advance call. Each test waits on
 * TestBackend.until for the asynchronous work to finish. It then checks three places that must
 * agree: the fragment's adapter and list views, the rows in the local pushmsg content provider
 * read through stored, and the server's msglist reply fetched with post. The row helper turns a
 * title into a ListView position that counts the header. Adapter lookups therefore subtract one,
 * while view and click calls use the position as is.
 */
package com.velvolin.evlib.map;

import static com.velvolin.evlib.activity.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.HistoryOrderDetail;
import com.velvolin.evlib.activity.TestBackend;
import com.velvolin.evlib.activity.WebViewActivity;
import com.velvolin.evlib.model.Item;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab as user 13800000001 with a car just booked, on a backend of its own. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Content URI of the local message table; stored queries it so tests can check which messages
     * were saved and their status values after taps and deletions.
     */
    private static final Uri MESSAGES = Uri.parse("content://com.velvolin.evlib.provider/pushmsg");
    private MainActivity activity;
    private MessageFragment tab;

    @Before
    public void setUp() throws Exception {
        // Resets the app and backend and logs in before the activity is built, so the tab's first
        // load is made as that user.
        Tabs.start("13800000001");
        post("advance", "carid", "C1001"); // a message 1007 "预约成功" beside the seeded ones
        activity = Tabs.open(R.id.rb_msg);
        tab = (MessageFragment) Tabs.tab(activity);
        // The load is asynchronous; every test below assumes these three rows, the seeded ones
        // plus the booking message, are in place before it starts.
        assertTrue(TestBackend.until(() -> tab.adapter.getCount() == 3));
    }

    /** The list position of the message with that title (the header is 0). */
    private int row(String title) {
        // Searches the adapter, which holds only the messages; the returned i + 1 skips the list's
        // header row, so a title at adapter index 0 comes back as position 1.
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            if (title.equals(((Item) tab.adapter.getItem(i)).getTitle())) {
                return i + 1;
            }
        }
        // Fails the test at once instead of returning a position that would click the wrong row.
        throw new AssertionError("no message " + title);
    }

    private View rowView(int position) {
        // Builds a fresh row view from the list's own adapter, where position 0 is the header as
        // row() assumes; passing null as the convert view means nothing is recycled.
        return tab.swipeListView.getAdapter().getView(position, null, tab.swipeListView);
    }

    /**
     * Counts rows matching a selection in the provider; a null where counts every stored message.
     */
    private int stored(String where, String... args) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MESSAGES, null, where, args, null);
        return c.getCount();
    }

    @Test
    public void messagesListedReadOnTapOpenTheirTargetAndRefresh() throws Exception {
        // Both must hold together: the clear-all bar visible and the empty placeholder hidden, the
        // state a non-empty list leaves.
        assertTrue(TestBackend.until(() -> tab.clearLayout.isShown() && !tab.noMsgLayout.isShown())); // no "暂无消息" over the rows
        int booked = row("预约成功");
        // booked is a list position, so the adapter index is one less.
        long id = ((Item) tab.adapter.getItem(booked - 1)).getMsgId();
        // Before any tap all three stored messages have status 1; the click below is expected to
        // move only the tapped one to 2.
        assertEquals(3, stored("status=1"));
        // Clicks through the ListView so its item-click listener runs with the same
        // header-counting position.
        tab.swipeListView.performItemClick(rowView(booked), booked, 0);
        // Marking read reaches the provider asynchronously, hence the wait on a status 2 row for
        // that msgid.
        assertTrue(TestBackend.until(() -> stored("msgid=? and status=2", String.valueOf(id)) == 1));
        JSONArray onServer = post("msglist").getJSONArray("data");
        for (int i = 0; i < onServer.length(); i++) {
            // The server must report isRead "1" for the tapped message only and "0" for every
            // other, so a tap marks just one message read on both sides.
            assertEquals(onServer.getJSONObject(i).getLong("msgid") == id ? "1" : "0", onServer.getJSONObject(i).getString("isRead"));
        }
        // 查看 on a booking message goes to the use-car tab
        TextView more = rowView(booked).findViewById(R.id.tv_more);
        // A new row view is built after the tap to read the current action label.
        assertEquals("查看", more.getText().toString());
        more.performClick();
        // Lets the tab switch triggered by the label settle before the radio button is checked.
        TestBackend.settle(500);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_use_car)).isChecked());
        // pulled down, the list reloads and its header comes back
        activity.findViewById(R.id.rb_msg).performClick();
        TestBackend.settle(500);
        tab = (MessageFragment) Tabs.tab(activity);
        TextView header = Tabs.header(tab.swipeListView);
        // The idle header text is kept so the pull can be shown to change it and the reload to
        // restore it.
        String idle = header.getText().toString();
        Tabs.pull(tab.swipeListView);
        // Right after the pull the header text differs, showing a refresh began; waiting until it
        // matches idle again shows the reload finished.
        assertFalse(idle.equals(header.getText().toString()));
        assertTrue(TestBackend.until(() -> idle.equals(header.getText().toString())));
    }

    @Test
    public void aViolationMessageOpensItsOrdersViolation() throws Exception {
        // On the violation message the action label starts the order detail screen rather than
        // switching tabs.
        rowView(row("违章通知")).findViewById(R.id.tv_more).performClick();
        // The intent recorded by the shadow is replayed into a real HistoryOrderDetail so its own
        // loading and layout run.
        HistoryOrderDetail detail = Robolectric.buildActivity(HistoryOrderDetail.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail fetches its data asynchronously; the violation section shows only once that
        // reply arrives.
        assertTrue(TestBackend.until(() -> detail.findViewById(R.id.ll_infringe).isShown()));
        assertEquals("违反禁令标志指示", ((TextView) detail.findViewById(R.id.tv_infringe_type)).getText().toString());
    }

    @Test
    public void swipeDeleteOneThenClearAllAfterConfirming() throws Exception {
        int coupon = row("优惠券到账");
        long id = ((Item) tab.adapter.getItem(coupon - 1)).getMsgId();
        // The row is treated as a swipe layout whose second child holds the menu, and the menu's
        // first child is the delete item.
        ViewGroup swiped = (ViewGroup) rowView(coupon); // the row with its menu swiped open
        ((ViewGroup) swiped.getChildAt(1)).getChildAt(0).performClick(); // its delete item
        // Deleting one of three leaves two stored rows; the next check confirms the coupon message
        // is the one that went.
        assertTrue(TestBackend.until(() -> stored(null) == 2));
        assertEquals(0, stored("msgid=?", String.valueOf(id)));
        // Gives the delete request time to reach the server before its list is fetched.
        TestBackend.settle(500);
        assertEquals(2, post("msglist").getJSONArray("data").length());
        activity.findViewById(R.id.ll_clear).performClick();
        // Cancelling the confirmation dialog must leave both stored messages in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, stored(null));
        activity.findViewById(R.id.ll_clear).performClick();
        assertEquals("确定清空消息吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        // Only after confirming does clear-all empty the provider, hide the clear bar, show the
        // placeholder and empty the server's list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(TestBackend.until(() -> stored(null) == 0));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_clear).getVisibility());
        assertTrue(tab.noMsgLayout.isShown());
        assertEquals(0, post("msglist").getJSONArray("data").length());
    }

    @Test
    public void activitiesListedNewestFirstOpenTheirPage() throws Exception {
        // Switches the tab to its activity notices, which load into their own adapter.
        activity.findViewById(R.id.rl_notice).performClick();
        assertTrue(TestBackend.until(() -> tab.actionAdapter.getCount() == 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_action).getVisibility());
        ListView actions = activity.findViewById(R.id.lv_action);
        // Position 0 is the newest notice; its page opens in WebViewActivity with the title and
        // siteurl extras checked below.
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("夜间用车半价优惠", page.getStringExtra("title"));
        // The page address points at the local test backend.
        assertTrue(page.getStringExtra("siteurl").startsWith("http://127.0.0.1:"));
    }
}
