package com.velvolin.evlib.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvolin.evlib.MainActivity;
import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.activity.Login;
import com.velvolin.evlib.adapter.ActionAdapter;
import com.velvolin.evlib.model.Item;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.ExpandableTextView;
import com.velvolin.evlib.ui.MessageItemListener;
import com.velvolin.evlib.ui.NoticeTextView;
import com.velvolin.evlib.ui.SwipeMenuListView;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageFragment extends TransitionFragment implements View.OnClickListener {
    private View msgTabIndicator, noticeTabIndicator;
    private ListView actionListView;
    private NoticeTextView msgTabText, noticeTabText;
    private View msgTabLayout, noticeTabLayout;
    LinearLayout noNetworkLayout, clearLayout;
    SwipeMenuListView swipeListView;
    RelativeLayout noMsgLayout, noActionLayout;
    ActionAdapter actionAdapter;
    MessageAdapter adapter;
    /**
     * Stays -1 until switchTab picks 1 or 2; NetworkReceiver acts only while it is 2.
     */
    int currentTab = -1;
    /**
     * Filled from the "comeFrom" fragment argument; the value "WebViewActivity" makes initViews
     * open tab 2.
     */
    private String comeFrom = "";
    /**
     * Given to actionAdapter in initViews; its size decides whether tab 2 shows noActionLayout and
     * whether NetworkReceiver shows noNetworkLayout.
     */
    ArrayList actionList = new ArrayList();
    Context appContext;
    /**
     * Set only by the one-argument constructor; onCreate, the dialogs, the requests and the login
     * intent all read it.
     */
    Context hostContext;
    private com.android.volley.RequestQueue requestQueue;
    private NetworkReceiver networkReceiver;
    LoadingDialog loadingDialog;
    /**
     * Built when the field is initialized, so it uses the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new PushMessageHandler(this);
    /**
     * Runs the provider inserts of MessageListResponseListener on its own thread.
     */
    Handler workHandler;
    private PrimaryRequestQueue requestManager;

    public MessageFragment() {
        this.appContext = MyApplication.getInstance();
    }

    public MessageFragment(Context hostContext) {
        this.hostContext = hostContext;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Falls back to "" when the argument bundle has no "comeFrom" key.
            this.comeFrom = this.getArguments().getString("comeFrom", "");
        }

        // The queue comes from a singleton keyed on the application context, so the fragment
        // shares it rather than owning it.
        this.requestManager = PrimaryRequestQueue.getInstance(this.hostContext.getApplicationContext());
        this.requestQueue = this.requestManager.getRequestQueue();
        this.appContext = MyApplication.getInstance();
        // The "pushmsg" thread keeps running until onDestroy quits its looper.
        HandlerThread workThread = new HandlerThread("pushmsg");
        workThread.start();
        this.workHandler = new Handler(workThread.getLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velvolin.evlib");
        // The cursor and adapter exist only when a token is stored; without one, adapter and
        // swipeListView stay null, and code that touches them repeats this check.
        if (!TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
            Uri uri = Uri.parse("content://com.velvolin.evlib.provider/pushmsg/");
            Cursor cursor = this.appContext.getContentResolver().query(uri, null, null, null, null);
            // With auto-requery set in MessageAdapter, a change notified on this URI makes the
            // list refresh itself.
            cursor.setNotificationUri(this.appContext.getContentResolver(), uri);
            this.adapter = new MessageAdapter(this.appContext, cursor, new MessageItemSelectHandler(this));
        }

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.appContext = MyApplication.getInstance();
        // Inflated with a null root, so the layout is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.tab_msg, (ViewGroup)null);
        this.initViews(view);
        return view;
    }

    private boolean isNetworkConnected(Context context) {
        // Returns true when either the mobile or the Wi-Fi network reports connected.
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.isConnected()) || wifiInfo.isConnected();
    }

    private void initViews(View view) {
        // The swipe list is wired only for a logged-in user; its menu and click listeners are
        // added further down under the same check.
        if (!TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
            this.swipeListView = (SwipeMenuListView)view.findViewById(R.id.listView);
            this.swipeListView.setCloseInterpolator(new BounceInterpolator());
            this.swipeListView.setAdapter(this.adapter);
            this.swipeListView.setonRefreshListener(new SwipeStartListener(this));
        }

        this.msgTabLayout = view.findViewById(R.id.rl_msg);
        this.noticeTabLayout = view.findViewById(R.id.rl_notice);
        this.msgTabIndicator = view.findViewById(R.id.view_msg);
        this.noticeTabIndicator = view.findViewById(R.id.view_notice);
        this.msgTabText = (NoticeTextView)view.findViewById(R.id.tv_msg);
        this.noticeTabText = (NoticeTextView)view.findViewById(R.id.tv_notice);
        this.noNetworkLayout = (LinearLayout)view.findViewById(R.id.ll_no_network);
        // Any value other than null or "0" in these keys puts the new mark on the matching tab
        // text.
        String newAction = ConfigPrefs.getString("newAction");
        String newMsg = ConfigPrefs.getString("keyNewMsg");
        if (newAction != null && !newAction.equals("0")) {
            this.noticeTabText.setHasNew(true);
        }

        if (newMsg != null && !newMsg.equals("0")) {
            this.msgTabText.setHasNew(true);
        }

        this.clearLayout = (LinearLayout)view.findViewById(R.id.ll_clear);
        this.actionListView = (ListView)view.findViewById(R.id.lv_action);
        this.setActionItemListener();
        this.actionAdapter = new ActionAdapter(this.hostContext);
        this.actionAdapter.setItems(this.actionList);
        this.actionListView.setAdapter(this.actionAdapter);
        this.msgTabLayout.setOnClickListener(this);
        this.noticeTabLayout.setOnClickListener(this);
        this.clearLayout.setOnClickListener(this);
        this.noMsgLayout = (RelativeLayout)view.findViewById(R.id.ll_tips_no_recodeLayout);
        this.noActionLayout = (RelativeLayout)view.findViewById(R.id.ll_tips_nohuodong_recodeLayout);
        SwipeMenuCreatorImpl menuCreator = new SwipeMenuCreatorImpl(this);
        if (!TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
            this.swipeListView.setMenuCreator(menuCreator);
            this.swipeListView.setOnItemClickListener(new MessageItemClickListener(this));
            this.swipeListView.setOnMenuItemClickListener(new SwipeMenuItemSelectListener(this));
        }

        // Tab choice, traced: newAction "3" with newMsg "0" opens tab 2, and so does newAction
        // null with newMsg "0", because "0".equals(null) is false. Otherwise tab 2 opens when a
        // cached action count is above 0 and no token is stored, or when the fragment came from
        // WebViewActivity; every other case opens tab 1.
        if (!"0".equals(newAction) && "0".equals(newMsg)) {
            this.switchTab(2);
        } else if (ConfigPrefs.getInt("action_count_cache") > 0 && TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
            this.switchTab(2);
        } else if ("WebViewActivity".equals(this.comeFrom)) {
            this.switchTab(2);
        } else {
            this.switchTab(1);
        }

    }

    public void onResume() {
        super.onResume();
    }

    private void setActionItemListener() {
        this.actionListView.setOnItemClickListener(new WebLinkClickListener(this));
    }

    /**
     * Tab 1 fetches messages and clears their new mark; tab 2 clears the action badge and fetches
     * the action list; any other number changes nothing.
     */
    private void switchTab(int tab) {
        if (tab == 1) {
            this.currentTab = 1;
            this.fetchMessages();
            this.msgTabText.setHasNew(false);
            ConfigPrefs.putString("keyNewMsg", "0");
            if (!TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
                // The count comes from the local cursor at the moment of switching, before the
                // fetch above has answered, so the empty view reflects stored rows only.
                if (this.adapter.getCount() < 1) {
                    this.clearLayout.setVisibility(View.GONE);
                    this.noMsgLayout.setVisibility(View.VISIBLE);
                } else {
                    this.clearLayout.setVisibility(View.VISIBLE);
                    this.noMsgLayout.setVisibility(View.GONE);
                }

                this.swipeListView.setVisibility(View.VISIBLE);
            }

            this.noActionLayout.setVisibility(View.GONE);
            this.actionListView.setVisibility(View.GONE);
            this.msgTabText.setTextColor(this.getResources().getColor(R.color.button_normal));
            this.msgTabIndicator.setVisibility(View.VISIBLE);
            this.noticeTabText.setTextColor(this.getResources().getColor(R.color.dimgrey));
            this.noticeTabIndicator.setVisibility(View.INVISIBLE);
        } else if (tab == 2) {
            // Clears the badge on MainActivity; "newAction" is written as "0" here, again below,
            // and once more inside fetchMessageList.
            MainActivity.getInstance().setMsgHasNew(false);
            ConfigPrefs.putString("newAction", "0");
            this.currentTab = 2;
            this.fetchMessageList();
            this.noticeTabText.setHasNew(false);
            ConfigPrefs.putString("newAction", "0");
            this.noMsgLayout.setVisibility(View.GONE);
            this.clearLayout.setVisibility(View.GONE);
            // Like tab 1, this reads actionList before the request just sent has answered.
            if (this.actionList.size() < 1) {
                this.noActionLayout.setVisibility(View.VISIBLE);
            } else {
                this.noActionLayout.setVisibility(View.GONE);
            }

            // Only touched with a token, because swipeListView is null otherwise.
            if (!TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
                this.swipeListView.setVisibility(View.GONE);
                this.noMsgLayout.setVisibility(View.GONE);
                this.swipeListView.setVisibility(View.GONE);
            }

            this.actionListView.setVisibility(View.VISIBLE);
            this.msgTabText.setTextColor(this.getResources().getColor(R.color.dimgrey));
            this.msgTabIndicator.setVisibility(View.INVISIBLE);
            this.noticeTabText.setTextColor(this.getResources().getColor(R.color.button_normal));
            this.noticeTabIndicator.setVisibility(View.VISIBLE);
        }

    }

    // Updates the stored message; returns false when no row with this msgid exists yet.
    private boolean updateMessage(Context context, Item message) {
        // The same column set is built again in insertMessageIfAbsent, so a new column has to be
        // added in both places.
        Uri uri = Uri.parse("content://com.velvolin.evlib.provider/pushmsg");
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("msgid", message.getMsgId());
        values.put("orderid", message.getOrderId());
        values.put("type", message.getType());
        values.put("title", message.getTitle());
        values.put("time", message.getTime());
        values.put("content", message.getContent());
        values.put("imageurl", "");
        values.put(RequestParam.STATUS.getValue(), message.getStatus());
        // These three status fields are stored as "" when null, so this method never writes a null
        // into them.
        values.put("infringestatus", message.getInfringeStatus() == null ? "" : message.getInfringeStatus());
        values.put("accidentstatus", message.getAccidentStatus() == null ? "" : message.getAccidentStatus());
        values.put("orderstatus", message.getOrderStatus() == null ? "" : message.getOrderStatus());
        // Any row count above 0 counts as present, and the update then rewrites every row that has
        // this msgid.
        Cursor cursor = resolver.query(uri, null, "msgid=?", new String[]{String.valueOf(message.getMsgId())}, null);
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            resolver.update(uri, values, "msgid=?", new String[]{message.getMsgId()+""});
            return true;
        } else {
            return false;
        }
    }

    /**
     * An existing row is overwritten by updateMessage; a new row is inserted only when no row
     * carries this msgid. Example: msgid 42 stored gives one update and no insert; msgid 43 absent
     * gives an update of 0 rows and then an insert.
     */
    final void insertMessageIfAbsent(Context context, Item message) {
        boolean updated = this.updateMessage(context, message);
        if (!updated) {
            Uri uri = Uri.parse("content://com.velvolin.evlib.provider/pushmsg");
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("msgid", message.getMsgId());
            values.put("orderid", message.getOrderId());
            values.put("type", message.getType());
            values.put("title", message.getTitle());
            values.put("time", message.getTime());
            values.put("content", message.getContent());
            values.put("imageurl", "");
            values.put(RequestParam.STATUS.getValue(), message.getStatus());
            values.put("infringestatus", message.getInfringeStatus() == null ? "" : message.getInfringeStatus());
            values.put("accidentstatus", message.getAccidentStatus() == null ? "" : message.getAccidentStatus());
            values.put("orderstatus", message.getOrderStatus() == null ? "" : message.getOrderStatus());
            resolver.insert(uri, values);
        }

    }

    /**
     * The id is appended to the URI, so the update targets one row. Returns the number of rows
     * changed, which is 0 when the id is absent. Status 2 is read, as bindView checks it.
     */
    public int markAsRead(long msgId) {
        Uri uri = Uri.parse("content://com.velvolin.evlib.provider/pushmsg/" + msgId);
        ContentResolver resolver = this.appContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(RequestParam.STATUS.getValue(), 2);
        return resolver.update(uri, values, null, null);
    }

    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the "pushmsg" thread; anything still queued on workHandler is
        // dropped.
        this.workHandler.getLooper().quit();
        if (this.adapter != null) {
            // changeCursor(null) closes the adapter's old cursor, which releases the provider
            // query opened in onCreate.
            this.adapter.changeCursor(null);
        }
    }

    int dp2px(int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 10 dp on a screen with density 2.0 gives 20
        // px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(1, (float)dp, this.getResources().getDisplayMetrics());
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.ll_clear:
                // The clear prompt appears only when the adapter holds at least one row.
                if (this.adapter.getCount() >= 1) {
                    this.showClearDialog();
                }
                break;
            case R.id.rl_msg:
                // The message tab needs a token and sends the user to login without one, while the
                // notice tab opens either way.
                if (TextUtils.isEmpty(ConfigPrefs.getString("tokenid"))) {
                    this.goToLogin();
                } else {
                    this.switchTab(1);
                }
                break;
            case R.id.rl_notice:
                this.switchTab(2);
        }

    }

    public void showClearDialog() {
        View dialogView = LayoutInflater.from(this.hostContext).inflate(R.layout.confirm_dialog, (ViewGroup)null);
        // Both texts are set on views inside dialogView, which the CustomDialog is given as its
        // content.
        AlertDialog dialog = new CustomDialog(this.hostContext, R.style.CustomTransparentDialog, dialogView);
        TextView titleView = (TextView)dialogView.findViewById(R.id.confirm_title);
        TextView contentView = (TextView)dialogView.findViewById(R.id.tv_content);
        titleView.setText("提示");
        contentView.setText("确定清空消息吗?");
        // Not cancellable, so back and outside touches are ignored and only the two buttons, each
        // handed this dialog, close it.
        dialog.setCancelable(false);
        TextView okView = (TextView)dialogView.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView)dialogView.findViewById(R.id.tv_cancel);
        okView.setOnClickListener(new DeleteAllConfirmListener(this, dialog));
        cancelView.setOnClickListener(new DeleteAllCancelListener(this, dialog));
        dialog.show();
    }

    private void showLoading() {
        // A loader that is still showing is dismissed first, so repeated tab switches don't stack
        // dialogs; a hidden old one is simply replaced.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

        this.loadingDialog = LoadingDialog.showLoading(this.hostContext);
        this.loadingDialog.show();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered with the activity as soon as the fragment attaches, before any view exists.
        this.registerNetworkReceiver(activity);
    }

    public void onDetach() {
        super.onDetach();
        // Unregisters through the context of noNetworkLayout, so this runs only once initViews has
        // set that field.
        if (this.noNetworkLayout != null) {
            this.unregisterNetworkReceiver(this.noNetworkLayout.getContext());
        }

    }

    private void registerNetworkReceiver(Context context) {
        // The null check stops a second registration; unregisterNetworkReceiver nulls the field so
        // a later attach registers again.
        if (this.networkReceiver == null) {
            this.networkReceiver = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this.networkReceiver, filter);
        }
    }

    private void unregisterNetworkReceiver(Context context) {
        if (this.networkReceiver != null) {
            context.unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }

    }

    final void postRefresh() {
        // Posting through a view runs DismissDialogRunnable on the main thread, even when
        // postRefresh is called from the "pushmsg" thread.
        this.clearLayout.post(new DismissDialogRunnable(this));
    }

    private Item cursorToMessage(Cursor cursor) {
        // Reads only these seven columns; the infringe, accident and order status columns written
        // by updateMessage are not copied into the Item.
        String content = cursor.getString(cursor.getColumnIndex("content"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String time = cursor.getString(cursor.getColumnIndex("time"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        int status = cursor.getInt(cursor.getColumnIndex(RequestParam.STATUS.getValue()));
        // msgid is read as a double and truncated to long, so a stored 42 comes back as 42L.
        double msgId = cursor.getDouble(cursor.getColumnIndex("msgid"));
        String orderId = cursor.getString(cursor.getColumnIndex("orderid"));
        Item message = new Item();
        message.setContent(content);
        message.setTitle(title);
        message.setTime(time);
        message.setType(type);
        message.setStatus(status);
        message.setMsgId((long)msgId);
        message.setOrderId(orderId);
        return message;
    }

    final void goToLogin() {
        // No login screen opens while "logoutByOther" is true.
        if (!ConfigPrefs.getBoolean("logoutByOther")) {
            this.startActivity(new Intent(this.hostContext, Login.class));
        }

    }

    /**
     * Missing username or token are sent as "". The response goes to ActionListListener and
     * failures to ActionListErrorListener.
     */
    protected void fetchMessageList() {
        // Clears the new-action flag before the request, so it stays "0" even if the request
        // fails.
        ConfigPrefs.putString("newAction", "0");
        this.showLoading();
        String tokenId = ConfigPrefs.getString("tokenid");
        String userName = ConfigPrefs.getString("username");
        String url = AppConfig.apiBaseUrl + "messagelist.htm";
        HashMap params = new HashMap();
        params.put(RequestParam.USERNAME.getValue(), userName == null ? "" : userName);
        params.put(RequestParam.TOKENID.getValue(), tokenId == null ? "" : tokenId);
        NormalPostRequest request = new NormalPostRequest(this.hostContext, url, new ActionListListener(this), new ActionListErrorListener(this), params);
        this.requestQueue.add(request);
    }

    protected void fetchMessages() {
        this.showLoading();
        String tokenId = ConfigPrefs.getString("tokenid");
        // Only null counts as logged out here; the loader opened just above is dismissed before
        // redirecting to login.
        if (tokenId == null) {
            this.loadingDialog.dismiss();
            this.goToLogin();
            return;
        }

        String userName = ConfigPrefs.getString("username");
        String url = AppConfig.apiBaseUrl + "msglist.htm";
        HashMap params = new HashMap();
        // username goes in as stored, null included, unlike fetchMessageList which swaps null for
        // "".
        params.put(RequestParam.USERNAME.getValue(), userName);
        params.put(RequestParam.TOKENID.getValue(), tokenId);
        NormalPostRequest request = new NormalPostRequest(this.hostContext, url, new MessageListResponseListener(this), new MessageListErrorListener(this), params);
        this.requestQueue.add(request);
    }

    public void operateMessage(Item message, String flag) {
        String tokenId = ConfigPrefs.getString("tokenid");
        // With no token nothing is sent and no loader is shown; the user is sent to login.
        if (tokenId == null) {
            this.goToLogin();
        } else {
            String userName = ConfigPrefs.getString("username");
            String url = AppConfig.apiBaseUrl + "msgOperate.htm";
            HashMap params = new HashMap();
            params.put(RequestParam.USERNAME.getValue(), userName);
            params.put(RequestParam.TOKENID.getValue(), tokenId);
            // Flag "2" sends no msgid; every other flag sends the message id as a string.
            if (!"2".equals(flag)) {
                params.put(RequestParam.MSGID.getValue(), String.valueOf(message.getMsgId()));
            }

            params.put(RequestParam.FLAG.getValue(), flag);
            // The listener gets the flag and the Item, so it can tell which message and operation
            // the answer belongs to.
            NormalPostRequest request = new NormalPostRequest(this.hostContext, url, new MessageActionResponseListener(this, flag, message), new MessageErrorListener(this), params);
            this.requestQueue.add(request);
        }

    }

    /**
     * Binds rows of the pushmsg cursor; the true passed to super turns on auto-requery, so rows
     * refresh when the provider notifies the URI set in onCreate.
     */
    class MessageAdapter extends CursorAdapter {
        final MessageFragment fragment = MessageFragment.this;
        MessageItemListener itemListener;

        public Object getItem(int position) {
            // CursorAdapter returns its cursor moved to this position, which is turned into a
            // fresh Item; anything else, such as a null cursor, yields an empty Item.
            Object item = super.getItem(position);
            Item message;
            if (item instanceof Cursor) {
                Cursor cursor = (Cursor)item;
                message = MessageFragment.this.cursorToMessage(cursor);
            } else {
                message = new Item();
            }

            return message;
        }

        public int getCount() {
            // Returns 0 when the adapter has no cursor, which switchTab and onClick rely on for
            // their empty checks.
            return super.getCount();
        }

        public MessageAdapter(Context context, Cursor cursor, MessageItemListener itemListener) {
            super(context, cursor, true);
            this.itemListener = itemListener;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against parent for layout params but not attached, as CursorAdapter
            // attaches it itself.
            View view = inflater.inflate(R.layout.msg_lv_item, parent, false);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView titleView = (TextView)view.findViewById(R.id.tv_title);
            TextView timeView = (TextView)view.findViewById(R.id.tv_time);
            RadioButton iconButton = (RadioButton)view.findViewById(R.id.mrb_icon);
            ExpandableTextView contentView = (ExpandableTextView)view.findViewById(R.id.expand_text_view);
            TextView moreView = (TextView)view.findViewById(R.id.tv_more);
            RelativeLayout topLayout = (RelativeLayout)view.findViewById(R.id.rl_top);
            Item message = MessageFragment.this.cursorToMessage(cursor);
            // The tag is the adapter's single cursor, not a copy, so its position later may not be
            // this row.
            view.setTag(cursor);
            contentView.setText(TextUtil.toDisplayText(message.getContent()));
            titleView.setText(message.getTitle());
            timeView.setText(message.getTime());
            String type = message.getType();
            int status = message.getStatus();
            if (type.equals("1002")) {
                iconButton.setButtonDrawable(R.drawable.msg_item_yonghu_selector);
            } else if (!type.equals("1004") && !type.equals("1006")) {
                if (type.equals("1005")) {
                    iconButton.setButtonDrawable(R.drawable.msg_item_renzheng_selector);
                } else if (!type.equals("1007") && !type.equals("1008") && !type.equals("1009") && !type.equals("1010") && !type.equals("1011")) {
                    if (!type.equals("1012") && !type.equals("1013") && !type.equals("1014") && !type.equals("1015") && !type.equals("1040")) {
                        if (!type.equals("1016") && !type.equals("1017") && !type.equals("1018") && !type.equals("1019") && !type.equals("1026")) {
                            iconButton.setButtonDrawable(R.drawable.msg_item_msg_selector);
                        } else {
                            iconButton.setButtonDrawable(R.drawable.msg_item_msg_selector);
                        }
                    } else {
                        iconButton.setButtonDrawable(R.drawable.msg_item_dingdan_selector);
                    }
                } else {
                    iconButton.setButtonDrawable(R.drawable.msg_item_yongche_selector);
                }
            } else {
                iconButton.setButtonDrawable(R.drawable.msg_item_renzheng_ok_selector);
            }

            // "1002" and "1005" get the first label, the longer type list gets the second, and
            // every other type, "1026" included, hides the button.
            if (!type.equals("1002") && !type.equals("1005")) {
                if (!type.equals("1004") && !type.equals("1006") && !type.equals("1007") && !type.equals("1008") && !type.equals("1009") && !type.equals("1010") && !type.equals("1012") && !type.equals("1011") && !type.equals("1015") && !type.equals("1013") && !type.equals("1014") && !type.equals("1016") && !type.equals("1017") && !type.equals("1018") && !type.equals("1019") && !type.equals("1040")) {
                    moreView.setVisibility(View.GONE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setText("查看");
                }
            } else {
                moreView.setVisibility(View.VISIBLE);
                moreView.setText("去认证");
            }

            // Status 2 is what markAsRead writes, so a read row shows a checked icon.
            if (status == 2) {
                iconButton.setChecked(true);
            } else {
                iconButton.setChecked(false);
            }

            // Each listener captures the Item built for this bind, so a click acts on this row's
            // data even after the cursor has moved.
            moreView.setOnClickListener(new MessageReadClickListener(this, message));
            topLayout.setOnClickListener(new ItemClickListener(this, message));
            contentView.setOnETVClick(new ItemResetAction(this, message));
        }
    }

    class NetworkReceiver extends BroadcastReceiver {
        NetworkReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // Reacts only to connectivity broadcasts and only while actionList is not null.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && MessageFragment.this.actionList != null) {
                if (!MessageFragment.this.isNetworkConnected(context)) {
                    // The no-network view appears only on tab 2 with nothing loaded; loaded
                    // actions stay visible offline.
                    if (MessageFragment.this.actionList.size() <= 0 && MessageFragment.this.currentTab == 2) {
                        MessageFragment.this.noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                } else if (MessageFragment.this.currentTab == 2) {
                    MessageFragment.this.noNetworkLayout.setVisibility(View.GONE);
                    MessageFragment.this.fetchMessageList();
                }
            }

        }
    }
}
