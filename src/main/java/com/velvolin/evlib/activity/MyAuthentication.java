/*
 * Activity screen where the user fills in a name field and a second text field (driveEdit),
 * uploads two images, and submits them for verification. State lives in boolean flags and in
 * ConfigPrefs. Cached values fill the form first. loadAuthInfo then posts to the server, and the
 * response, routed through deliverAuthInfo into applyAuthInfo, overwrites both the cache and the
 * form. applyAuthStatus locks or unlocks the inputs by status code, while the submit button is
 * enabled only when the name, both upload flags and the agreement flag are set and the stored
 * status is editable. A back press with unsaved changes asks for confirmation first.
 */
package com.velvolin.evlib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.velvolin.evlib.R;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.ImageUrlBuilder;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * InflateParams is suppressed because the dialog layout is inflated with a null parent.
 */
@SuppressLint("InflateParams")
public class MyAuthentication extends BaseActivity implements View.OnClickListener {

    /**
     * These hold the last values read by applyAuthInfo and persist between responses, so a key
     * that fails to parse leaves the previous value in place.
     */
    String nickname;
    String birthImg;
    String leftdriveImg;
    String drive;
    private LinearLayout mainLayout;
    private View backView;
    private TextView editView;
    EditText nameEdit;
    EditText driveEdit;
    private TextView birthUploadText;
    private TextView leftDriveUploadText;
    private TextView phoneText;
    /**
     * Hidden once the status locks the form.
     */
    View clearView;
    Button nextButton;

    @Override
    public void onBackPressed() {
        // dirty is set by a successful upload result in onActivityResult and reset at the end of
        // onCreate.
        if (dirty) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showDiscardDialog() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.company_confirm_dialog, null);
        final AlertDialog dialog = new CustomDialog(
                this,// Activity
                R.style.CustomTransparentDialog,
                view);
        // Not cancelable, so only the two buttons below can close the dialog.
        dialog.setCancelable(false);
        TextView ok = (TextView) view
                .findViewById(R.id.tv_ok);
        TextView cancel = (TextView) view
                .findViewById(R.id.tv_cancel);
        TextView content = (TextView) view
                .findViewById(R.id.dialog_content_text_view);
        // The prompt asks whether to abandon this verification.
        content.setText("确定放弃本次认证吗?");

        ok.setOnClickListener(new AuthCloseListener(this));

        cancel.setOnClickListener(new AuthDialogCancelListener(this,dialog));
        dialog.show();
    }

    private InputMethodManager imm;
    private RequestQueue mQueue;
    @SuppressWarnings("unused")
    private PrimaryRequestQueue manager;
    private LoadingDialog dialog = null;
    TextView lengthText;
    /**
     * 100 tags the "sz" upload, whose result sets leftDriveUploaded; 101 tags the "sc" upload,
     * whose result sets birthUploaded.
     */
    private int requestCode1 = 100;
    private int requestCode2 = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_authentication);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The queue comes from the shared PrimaryRequestQueue instance, so requests from this
        // screen join the application-wide queue.
        manager = PrimaryRequestQueue.getInstance(getApplicationContext());
        mQueue = manager.getRequestQueue();

        initViews();
        // Runs after initViews, so the screen starts unmodified whatever the cached setText calls
        // there triggered.
        dirty = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard only when the activity is finishing, not when it is merely paused.
        if(isFinishing()){
            //在activity销毁的时候强制关闭软键盘
            if (getCurrentFocus() != null&&getCurrentFocus().getApplicationWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
    @Override
    protected void onDestroy() {

        // Hides the keyboard again here, while the focused view still has a window token, before
        // super tears the activity down.
        if(getCurrentFocus() != null && getCurrentFocus().getApplicationWindowToken() != null) {
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onDestroy();

    }

    /**
     * Status "1" (under review) and "2" (verified) disable every input, hide the clear view and
     * fix the button label; "0" and any other value, including null, re-enable the inputs with the
     * label "submit".
     */
    private void applyAuthStatus(String status) {
        if ("0".equals(status)) {
            nameEdit.setEnabled(true);
            driveEdit.setEnabled(true);
            nameEdit.setFocusable(true);
            driveEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            driveEdit.setFocusableInTouchMode(true);
            birthUploadText.setEnabled(true);
            leftDriveUploadText.setEnabled(true);
            // The editable branches never touch the button's enabled state; callers decide that
            // with the full readiness check.
            nextButton.setText("提交");
        } else if ("1".equals(status)) {
            editView.setVisibility(View.INVISIBLE);
            nameEdit.setEnabled(false);
            driveEdit.setEnabled(false);
            nameEdit.setFocusable(false);
            driveEdit.setFocusable(false);
            birthUploadText.setEnabled(false);
            leftDriveUploadText.setEnabled(false);
            nextButton.setEnabled(false);
            clearView.setVisibility(View.GONE);
            nextButton.setText("正在审核");
        } else if ("2".equals(status)) {
            editView.setVisibility(View.INVISIBLE);
            nameEdit.setEnabled(false);
            driveEdit.setEnabled(false);
            nameEdit.setFocusable(false);
            driveEdit.setFocusable(false);
            birthUploadText.setEnabled(false);
            leftDriveUploadText.setEnabled(false);
            nextButton.setEnabled(false);
            clearView.setVisibility(View.GONE);
            nextButton.setText("已认证");
        } else {
            nameEdit.setEnabled(true);
            driveEdit.setEnabled(true);
            nameEdit.setFocusable(true);
            driveEdit.setFocusable(true);
            nameEdit.setFocusableInTouchMode(true);
            driveEdit.setFocusableInTouchMode(true);
            birthUploadText.setEnabled(true);
            leftDriveUploadText.setEnabled(true);
            nextButton.setText("提交");
        }
    }

    /** 供回调类更新认证信息 */
    static void deliverAuthInfo(MyAuthentication authentication, JSONObject json) {
        authentication.applyAuthInfo(json);
    }

    private void applyAuthInfo(JSONObject json) {
        // Stays "0" if the STATUS key cannot be read, because getString throws before assigning.
        String status = "0";
        try {
            status = json.getString(RequestParam.STATUS.getValue());
            nickname = json.getString(RequestParam.NICKNAME.getValue());
            birthImg = json.getString(RequestParam.BIRTHIMG.getValue());
            leftdriveImg = json.getString(RequestParam.LEFTDRIVEIMG.getValue());
            drive = json.getString(RequestParam.DRIVE.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(nickname)) {
            // ignoreTextChange is raised only for the duration of this programmatic setText, so
            // listeners that check it can tell it apart from typing.
            this.ignoreTextChange = true;
            nameEdit.setText(nickname);
            this.ignoreTextChange = false;
            ConfigPrefs.putString(RequestParam.NICKNAME.getValue(), nickname);
        }
        if (!TextUtils.isEmpty(birthImg)) {
            // Image paths are cached as full URLs built by ImageUrlBuilder; an empty path removes
            // the cache entry and clears the flag, so the label returns to "upload".
            ConfigPrefs.putString(RequestParam.BIRTHIMG.getValue(), ImageUrlBuilder.buildUrl(birthImg));
            birthUploaded = true;
            birthUploadText.setText("已上传");
        } else {
            ConfigPrefs.remove(RequestParam.BIRTHIMG.getValue());
            birthUploaded = false;
            birthUploadText.setText("上传");
        }
        if (!TextUtils.isEmpty(leftdriveImg)) {
            ConfigPrefs.putString(RequestParam.LEFTDRIVEIMG.getValue(), ImageUrlBuilder.buildUrl(leftdriveImg));
            leftDriveUploaded = true;
            leftDriveUploadText.setText("已上传");
        } else {
            ConfigPrefs.remove(RequestParam.LEFTDRIVEIMG.getValue());
            leftDriveUploaded = false;
            leftDriveUploadText.setText("上传");
        }
        // isEditableStatus reads the status stored by the previous call, because the new status is
        // only written to ConfigPrefs below.
        if (nameFilled && leftDriveUploaded && birthUploaded
                && agreementAccepted && isEditableStatus()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        if (!TextUtils.isEmpty(drive)) {
            this.ignoreTextChange = true;
            driveEdit.setText(drive);
            this.ignoreTextChange = false;
            ConfigPrefs.putString(RequestParam.DRIVE.getValue(), drive);
        }

        // Stored for isEditableStatus and for the next initViews.
        ConfigPrefs.putString("authenticationStatus", status);
        applyAuthStatus(status);
    }

    private boolean isEditableStatus() {
        // Only "0" and "3" count as editable; null or any other code returns false.
        final String status = ConfigPrefs.getString("authenticationStatus");
        return "0".equals(status) || "3".equals(status);
    }

    Boolean submitConfirmed = false;
    /**
     * These flags are package-private, so other classes in this package can read and change them.
     */
    boolean dirty = false;
    boolean ignoreTextChange = false;
    boolean agreementAccepted = false;
    boolean leftDriveUploaded = false;
    boolean birthUploaded = false;
    boolean nameFilled = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed upload leaves every flag unchanged.
        if (resultCode == RESULT_OK) {
            dirty = true;
            if (requestCode == requestCode1) {
                leftDriveUploaded = true;

                leftDriveUploadText.setText("已上传");
                // Same readiness rule as in applyAuthInfo: all four flags plus an editable stored
                // status.
                if (nameFilled && leftDriveUploaded && birthUploaded
                        && agreementAccepted && isEditableStatus()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            } else if (requestCode == requestCode2) {
                birthUploaded = true;
                birthUploadText.setText("已上传");
                if (nameFilled && leftDriveUploaded && birthUploaded
                        && agreementAccepted && isEditableStatus()) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        }
    }

    private void addInputWatchers() {
        // Each watcher receives this activity rather than a copy of its state.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        driveEdit.addTextChangedListener(new IdNumberTextWatcher(this));
    }

    private void loadAuthInfo(boolean showLoading) {
        String url = AppConfig.apiBaseUrl + "authenticationmsg.htm";
        // Closes any earlier loading dialog before its reference is replaced.
        dismissProgress();
        if (showLoading) {
            dialog = LoadingDialog.showLoading(this);
            dialog.show();
        }

        Map<String, String> map = new HashMap<String, String>();
        final String username = ConfigPrefs.getString("username");
        String token = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
        map.put(RequestParam.USERNAME.getValue(), username);
        map.put(RequestParam.TOKENID.getValue(), token);
        // Success goes to AuthResponseListener and failure goes to AuthErrorListener, both built
        // around this activity.
        NormalPostRequest mgetRequest = new NormalPostRequest(this,
                url,
                new AuthResponseListener(this),
                new AuthErrorListener(this),
                map);
        mQueue.add(mgetRequest);
    }

    private void submitAuthentication(View btn) {
        String url = AppConfig.apiBaseUrl + "registAuthentication.htm";
        if (btn != null) {
            // The button is disabled before sending and is handed to both listeners.
            btn.setEnabled(false);
        }

        dismissProgress();
        dialog = LoadingDialog.showLoading(this);
        dialog.setMessage("认证中...");
        dialog.show();

        Map<String, String> map = new HashMap<String, String>();
        final String username = ConfigPrefs.getString("username");
        // These locals shadow the fields, so the request sends the trimmed text currently in the
        // fields, not the last server values.
        final String nickname = nameEdit.getText().toString().trim();
        final String drive = driveEdit.getText().toString().trim();

        map.put(RequestParam.USERNAME.getValue(), username);
        // The stored username is sent both as the username and as the phone.
        map.put(RequestParam.PHONE.getValue(), username);
        map.put(RequestParam.NICKNAME.getValue(), nickname);
        map.put(RequestParam.DRIVE.getValue(), drive);
        String token = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
        map.put(RequestParam.TOKENID.getValue(), token);
        NormalPostRequest mgetRequest = new NormalPostRequest(this,
                url, new AuthSubmitResponseListener(this, map, btn),
                new AuthSubmitErrorListener(this, btn), map);
        mQueue.add(mgetRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. On first start it follows initViews' loadAuthInfo(true), and its
        // dismissProgress closes the loading dialog shown by that call.
        loadAuthInfo(false);

    }

    private void initViews() {
        this.backView = this
                .findViewById(R.id.my_authentication_back);
        this.editView = (TextView) findViewById(R.id.my_authentication_edit);
        this.phoneText = (TextView) findViewById(R.id.tv_phone);
        nameEdit = (EditText) findViewById(R.id.my_authentication_name);
        driveEdit = (EditText) findViewById(R.id.my_authentication_jszh);

        clearView = findViewById(R.id.my_authority_clear_view);
        clearView.setOnClickListener(this);
        birthUploadText = (TextView) findViewById(R.id.my_authentication_jszsc);
        leftDriveUploadText = (TextView) findViewById(R.id.my_authentication_jszz);
        mainLayout = (LinearLayout) findViewById(R.id.my_authentication_main);
        mainLayout.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.my_authentication_next_btn);
        lengthText = (TextView) findViewById(R.id.tv_lenght1);
        String phone = ConfigPrefs.getString("username");
        // A missing username shows as an empty string; otherwise ValidationUtil.maskPhone formats
        // it.
        if (phone != null) {
            phone = ValidationUtil.maskPhone(phone);
        }
        else {
            phone = "";
        }
        phoneText.setText(phone);
        this.backView.setOnClickListener(this);
        editView.setOnClickListener(this);
        this.findViewById(R.id.my_authentication_jszsc_parent)
                .setOnClickListener(this);
        this.findViewById(R.id.my_authentication_jszz_parent)
                .setOnClickListener(this);

        this.nextButton.setOnClickListener(this);
        // A cached image URL is preloaded and counts as already uploaded before the server
        // answers.
        String v = ConfigPrefs.getString(RequestParam.BIRTHIMG.getValue());
        if (!TextUtils.isEmpty(v)) {
            ImageUrlBuilder.preloadUrl(v);
            birthUploaded = true;
            birthUploadText.setText("已上传");
        }
        v = ConfigPrefs.getString(RequestParam.LEFTDRIVEIMG.getValue());
        if (!TextUtils.isEmpty(v)) {
            ImageUrlBuilder.preloadUrl(v);
            leftDriveUploaded = true;
            leftDriveUploadText.setText("已上传");
        }

        // The watchers are attached before the cached text is set below, and those setText calls
        // run without ignoreTextChange.
        addInputWatchers();

        v = ConfigPrefs.getString(RequestParam.NICKNAME.getValue());
        if (!TextUtils.isEmpty(v)) {
            nameEdit.setText(v);
        }
        v = ConfigPrefs.getString(RequestParam.DRIVE.getValue());
        if (!TextUtils.isEmpty(v)) {
            driveEdit.setText(v);
        }
        v = ConfigPrefs.getString("authenticationStatus");
        // The cached status is applied immediately, then the server refresh replaces it.
        applyAuthStatus(v);
        loadAuthInfo(true);
        driveEdit.setOnFocusChangeListener(new IdFocusListener(
                this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_authentication_main:
                // Hides the keyboard and gives focus to the main layout, taking it from the text
                // fields.
                imm.hideSoftInputFromWindow(nameEdit
                        .getWindowToken(), 0);
                mainLayout.setFocusable(true);
                mainLayout.setFocusableInTouchMode(true);
                mainLayout.requestFocus();
                break;
            case R.id.my_authentication_back:
                onBackPressed();
                break;
            case R.id.my_authentication_edit:
                imm.hideSoftInputFromWindow(nameEdit
                        .getWindowToken(), 0);
                mainLayout.setFocusable(true);
                mainLayout.setFocusableInTouchMode(true);
                mainLayout.requestFocus();
                break;
            case R.id.my_authority_clear_view:
                driveEdit.setText("");
                break;
            case R.id.my_authentication_jszsc_parent:
                imm.hideSoftInputFromWindow(nameEdit
                        .getWindowToken(), 0);
                mainLayout.setFocusable(true);
                mainLayout.setFocusableInTouchMode(true);
                mainLayout.requestFocus();
                // The extras pass the upload type and whether this image is already uploaded; the
                // result comes back with requestCode2.
                Intent userCardIntent = new Intent(
                        MyAuthentication.this,
                        MyAuthenticationUpload.class);
                userCardIntent.putExtra("myauthority_type", "sc");
                userCardIntent.putExtra("myauthority_url_status",
                        birthUploaded);
                startActivityForResult(userCardIntent, requestCode2);

                break;
            case R.id.my_authentication_jszz_parent:
                imm.hideSoftInputFromWindow(nameEdit
                        .getWindowToken(), 0);
                mainLayout.setFocusable(true);
                mainLayout.setFocusableInTouchMode(true);
                mainLayout.requestFocus();
                Intent driveCardIntent = new Intent(
                        MyAuthentication.this,
                        MyAuthenticationUpload.class);
                driveCardIntent.putExtra("myauthority_type", "sz");
                driveCardIntent.putExtra("myauthority_url_status",
                        leftDriveUploaded);
                // The result for this upload comes back with requestCode1.
                startActivityForResult(driveCardIntent, requestCode1);

                break;

            case R.id.my_authentication_next_btn:
                // Focus moves to the main layout before submitting, so the text fields lose focus
                // first.
                mainLayout.setFocusable(true);
                mainLayout.setFocusableInTouchMode(true);
                mainLayout.requestFocus();
                submitAuthentication(v);
                break;
            case R.id.tv_text:
                Intent intent = new Intent(this, Protocol.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Nulls the reference only after dismissing a dialog that is showing, so an existing but
     * hidden dialog keeps its reference.
     */
    final void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


}
