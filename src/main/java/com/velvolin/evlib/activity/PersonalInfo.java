/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, company, job and
 * verification status. initViews first draws the values cached in ConfigPrefs. loadPersonalInfo
 * then posts to personalinfo.htm on create and on every resume, and updateData turns a response
 * into new ConfigPrefs values and refreshed views. A new avatar comes from the camera or gallery
 * through the action sheet and onActivityResult, which shrink it, store it in UserDao and upload
 * it. Company and job come back from child screens and are posted through saveUserMessage.
 * avatarLoaded stops a remote avatar load from replacing a local one.
 */
package com.velvolin.evlib.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.UserDao;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.dialog.ActionListener;
import com.velvolin.evlib.ui.dialog.ActionSheet;
import com.velvolin.evlib.ui.dialog.PickerCallback;
import com.velvolin.evlib.ui.password.PasswordInoChange;
import com.velvolin.evlib.ui.pin.PersonInoChangePin;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.ImageUrlBuilder;
import com.velvolin.evlib.util.ImageUtils;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.NormalPostRequest;
import com.velvolin.evlib.util.PhotoUploader;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.ValidationUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的个人信息
 */
public class PersonalInfo extends BaseActivity implements View.OnClickListener, PickerCallback, ActionListener {


    /**
     * 认证状态
     */
    public enum AuthStatus {
        /**
         * 未认证
         */
        UNAUTHORITY("0"),
        /**
         * 审核中
         */
        AUTHORITING("1"),
        /**
         * 已认证
         */
        AUTHORITIED("2"),
        /**
         * 认证失败
         */
        AUTHORITYFAILED("3");

        /**
         * Wire value for the status as it appears in ConfigPrefs and in the server's status field,
         * "0" to "3" in declaration order.
         */
        String code = null;

        AuthStatus(String code) {
            this.code = code;
        }

        /**
         * @return 根据code获取审核状态的文字
         */
        public static String getStatusText(String code) {
            // Null maps to the unverified text, and any code other than "0", "1" or "2" maps to
            // the failure text; for example "5" or "" both show failure.
            if (code != null) {
                if (code.equals(AuthStatus.UNAUTHORITY.code)) {
                    return "未认证";
                } else if (code.equals(AuthStatus.AUTHORITING.code)) {
                    return "审核中";
                } else if (code.equals(AuthStatus.AUTHORITIED.code)) {
                    return "已认证";
                } else {
                    return "认证失败";
                }
            } else {
                return "未认证";
            }
        }

        /**
         * @return 根据code返回图标
         */
        public static int getStatusIcon(String code) {

            // Null is grouped with "0" here, so a missing status shows the unverified icon;
            // unknown codes fall through to the failed icon.
            if (code == null || code.equals(AuthStatus.UNAUTHORITY.code)) {
                return R.drawable.unauthority;
            } else if (code.equals(AuthStatus.AUTHORITING.code)) {
                return R.drawable.authoritying;
            } else if (code.equals(AuthStatus.AUTHORITIED.code)) {
                return R.drawable.authority;
            } else {
                return R.drawable.authority_failed;
            }
        }

        /**
         * Only the exact code "0" gets the highlighted button colour; null and every other code,
         * including failure, keep the default text colour. This differs from getStatusText, which
         * treats null as unverified.
         */
        public static int getStatusColor(Context context, String code) {
            int color = context.getResources().getColor(R.color.baidu_popmenu_text);

            if (code != null && code.equals(AuthStatus.UNAUTHORITY.code)) {
                color = context.getResources().getColor(R.color.button_normal);
            }

            return color;
        }
    }

    /**
     * Picks the normal text colour for a filled-in value and the hint colour for an empty one; the
     * company and job rows use it so missing values look like placeholders.
     */
    public static int pickTextColor(Context context, boolean isValid) {
        int color = context.getResources().getColor(R.color.baidu_popmenu_text);
        if (!isValid) {
            return context.getResources().getColor(R.color.input_hint_text);
        }
        return color;
    }

    private LinearLayout backLayout;

    private RelativeLayout iconLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout jobLayout;
    private RelativeLayout authorityLayout;

    private View changePinView;
    private View changePasswordView;
    private View bindPhoneView;

    /**
     * Avatar view; it may show a locally cached bitmap, a freshly picked photo or an image loaded
     * by ImageLoader.
     */
    ImageView headshotView;

    private TextView authorityText;
    private TextView companyText;
    private TextView jobText;
    private TextView nameText;
    private TextView phoneText;
    private View nameParentView;
    private View nameDividerView;

    //请求队列
    private PrimaryRequestQueue requestManager;
    /**
     * Volley queue that every profile request is added to; refreshRequestManager replaces it with
     * the application-context queue before an avatar upload.
     */
    private RequestQueue requestQueue;

    //加载对话框
    private LoadingDialog loadingDialog;

    //用户数据缓存
    UserDao dataCache;
    /**
     * Set to true once a local avatar is on screen and on every activity result, even cancelled
     * ones or company and job results. While true, the remote headshot URL is never displayed, so
     * the server image cannot overwrite a newer local photo.
     */
    private boolean avatarLoaded = false;

    /**
     * Caches loaded avatars in memory and on disk and decodes them as RGB_565, which uses two
     * bytes per pixel instead of four.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //先设置页面布局
        setContentView(R.layout.personal_info);

        //请求队列
        requestManager = PrimaryRequestQueue.getInstance(this);
        // Queue must exist before initViews, because initViews can start an avatar upload straight
        // away.
        requestQueue = requestManager.getRequestQueue();

        //init dataCache
        initDataCache();

        //初始化页面组件
        initViews();

        //加载用户信息
        loadPersonalInfo();
    }

    // init dataCache
    private void initDataCache() {
        // dataCache is created once and only when a username is stored; with no username it stays
        // null and every cache read and write below is skipped.
        String username = ConfigPrefs.getString("username");
        if (!TextUtils.isEmpty(username) && dataCache == null) {
            dataCache = new UserDao(this, username);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载用户信息
        loadPersonalInfo();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        changePinView = findViewById(R.id.personinf_change_my_pin);
        companyLayout = (RelativeLayout) findViewById(R.id.rl_company);
        iconLayout = (RelativeLayout) findViewById(R.id.rl_icon);
        headshotView = (ImageView) findViewById(R.id.my_main_user_pic_view);
        authorityLayout = (RelativeLayout) findViewById(R.id.rl_authority);
        jobLayout = (RelativeLayout) findViewById(R.id.rl_job);
        authorityText = (TextView) findViewById(R.id.tv_authority);
        companyText = (TextView) findViewById(R.id.tv_company);
        jobText = (TextView) findViewById(R.id.tv_job);

        bindPhoneView = findViewById(R.id.my_personinfo_bind_phonenum_view);
        changePasswordView = findViewById(R.id.my_personinfo_change_password_view);

        phoneText = (TextView) findViewById(R.id.person_info_phonenum);
        // The stored username is a phone number here; it is shown masked through
        // ValidationUtil.maskPhone.
        String username = ConfigPrefs.getString("username");
        phoneText.setText(ValidationUtil.maskPhone(username));

        nameText = (TextView) findViewById(R.id.personinfo_name);
        nameParentView = findViewById(R.id.personinfo_name_parent);
        nameDividerView = findViewById(R.id.personinfo_name_parent_divider);

        //设置监听器
        backLayout.setOnClickListener(this);
        changePinView.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        authorityLayout.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        bindPhoneView.setOnClickListener(this);

        String nickname = ConfigPrefs.getString(RequestParam.NICKNAME.getValue());
        String company = ConfigPrefs.getString(RequestParam.COMPANY.getValue());
        String position = ConfigPrefs.getString(RequestParam.POSITION.getValue());

        // Cached values are drawn before the network response arrives, so the screen is filled
        // even offline.
        if (dataCache != null) {
            Bitmap headshot = dataCache.getBitmap("headshot");
            if (headshot != null) {
                headshotView.setImageBitmap(headshot);

                // A value of 0 or less means the cached avatar was not marked as uploaded
                // (onActivityResult stores 0 before uploading), so the upload is retried every
                // time the screen opens.
                int uploadflag = dataCache.getInt("headshotuploadflag");
                if (uploadflag <= 0) {
                    // Marked before the remote URL check below so the cached bitmap is not
                    // replaced by the server image.
                    avatarLoaded = true;
                    //上传图片
                    dismissLoading();

                    // Cancels pending normal requests so they do not race with the upload.
                    refreshRequestManager();

                    uploadHeadshot(headshot);
                }
            }
        }

        // Remote avatar is used only if no local bitmap was shown above.
        String heroImg = ConfigPrefs.getString(RequestParam.HEADSHOT.getValue());
        if (!TextUtils.isEmpty(heroImg)) {
            heroImg = ImageUrlBuilder.buildDisplayUrl(heroImg);
            if(!avatarLoaded) {
                ImageLoader.getInstance().displayImage(heroImg, headshotView, displayOptions);
            }
        }

        //设置认证状态
        String status = ConfigPrefs.getString("authenticationStatus");

        String text = PersonalInfo.AuthStatus.getStatusText(status);
        authorityText.setText(text);
        authorityText.setTextColor(PersonalInfo.AuthStatus.getStatusColor(this, status));

        //设置姓名
        nameText.setText(nickname);
        // Hides or shows the name row based on the stored status.
        updateVerifyVisibility(status);

        if (!TextUtils.isEmpty(company)) {
            companyText.setText(company);
            companyText.setTextColor(pickTextColor(this, true));
        } else {
            companyText.setTextColor(pickTextColor(this, false));
        }

        if (!TextUtils.isEmpty(position)) {
            jobText.setText(position);
            jobText.setTextColor(pickTextColor(this, true));
        } else {
            jobText.setTextColor(pickTextColor(this, false));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void updateVerifyVisibility(String status) {
        // Both rows are hidden first and shown again only when the status is exactly "2"; a null
        // status leaves their visibility unchanged.
        if (status != null && nameText != null) {
            nameParentView.setVisibility(View.GONE);
            nameDividerView.setVisibility(View.GONE);
            if (!status.equals(AuthStatus.UNAUTHORITY.code)
                    && !status.equals(AuthStatus.AUTHORITING.code)
                    && status.equals(AuthStatus.AUTHORITIED.code)) {
                nameParentView.setVisibility(View.VISIBLE);
                nameDividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 解析服务器返回的用户信息
     */
    void updateData(JSONObject response) {
        // Expects a DATA field holding a JSON string, parsed a second time. All five fields are
        // read before anything is stored, so if any key is missing getString throws and nothing is
        // saved or shown.
        try {
            JSONObject result = new JSONObject(response.getString(RequestParam.DATA.getValue()));
            String nickname = result.getString(RequestParam.NICKNAME.getValue());
            String company = result.getString(RequestParam.COMPANY.getValue());
            String position = result.getString(RequestParam.POSITION.getValue());
            String status = result.getString(RequestParam.STATUS.getValue());
            String heroImg = result.getString(RequestParam.HEADSHOT.getValue());

            //保存配置值
            ConfigPrefs.putString(RequestParam.NICKNAME.getValue(), nickname);
            ConfigPrefs.putString(RequestParam.COMPANY.getValue(), company);
            ConfigPrefs.putString(RequestParam.POSITION.getValue(), position);
            // Position is stored a second time under "myJob", the same key the job screen returns
            // in its result extra.
            ConfigPrefs.putString("myJob", position);

            // An empty headshot leaves the previously stored URL in place.
            if (!TextUtils.isEmpty(heroImg)) {
                ConfigPrefs.putString(RequestParam.HEADSHOT.getValue(), ImageUrlBuilder.buildStoredUrl(heroImg));

                if(!avatarLoaded) {
                    ImageLoader.getInstance().displayImage(heroImg, headshotView, displayOptions);
                }
            }

            //保存用户认证状态，后续处理
            ConfigPrefs.putString("authenticationStatus", status);
            String text = PersonalInfo.AuthStatus.getStatusText(status);
            authorityText.setText(text);
            authorityText.setTextColor(PersonalInfo.AuthStatus.getStatusColor(this, status));

            updateVerifyVisibility(status);
            //set name
            nameText.setText(nickname);

            if (!TextUtils.isEmpty(company)) {
                companyText.setText(company);
                companyText.setTextColor(pickTextColor(this, true));
            } else {
                companyText.setTextColor(pickTextColor(this, false));
            }
            if (!TextUtils.isEmpty(position)) {
                jobText.setText(position);
                jobText.setTextColor(pickTextColor(this, true));
            } else {
                jobText.setTextColor(pickTextColor(this, false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Request codes started here are handled in onActivityResult: 2 for company and 3 for job;
        // the action sheet leads to codes 0 and 1 through onPickerItemSelected.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_icon:
                // The two choices map to positions 0 (camera) and 1 (gallery) in
                // onPickerItemSelected; this activity is both the sheet's listener and picker
                // callback.
                ActionSheet actionSheet = new ActionSheet(null, null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, ActionSheet.SheetStyle.ActionSheet, this);
                actionSheet.setCancelable(true).show();
                break;
            case R.id.rl_authority:
                openAuthentication();
                break;
            case R.id.rl_company:
                Intent intent = new Intent(this, MyCompany.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_job:
                Intent i = new Intent(this, MyJob.class);
                startActivityForResult(i, 3);
                break;

            case R.id.my_personinfo_change_password_view:
                Intent changePasswordIntent = new Intent(this, PasswordInoChange.class);
                startActivity(changePasswordIntent);

                break;
            case R.id.my_personinfo_bind_phonenum_view:
                startActivity(new Intent(this, ChangePhone.class));
                break;
            case R.id.personinf_change_my_pin:
                Intent setmypin = new Intent(PersonalInfo.this, PersonInoChangePin.class);
                startActivity(setmypin);
                break;
            default:
                break;
        }

    }

    /**
     * Opens verification only when a username is present and a token is non-empty; otherwise it
     * shows ToastHelper message 1003. The username is only checked for null, so an empty one
     * passes.
     */
    private void openAuthentication() {
        String tokenId = ConfigPrefs.getString(RequestParam.TOKENID.getValue());
        String username = ConfigPrefs.getString("username");

        if (username != null && !TextUtils.isEmpty(tokenId)) {
            Intent i = new Intent(this, MyAuthentication.class);
            startActivity(i);
        } else {
            ToastHelper.getInstance().showMessage(getApplicationContext(), 1003);
        }

    }

    @Override
    public void onPickerCancel(Object object) {
    }

    @Override
    public void onPickerItemSelected(Object object, int position) {
        // Both picker paths need external storage, because the camera writes its photo to the
        // external cache directory.
        if (!ImageUtils.isExternalStorageAvailable()) {
            ToastHelper.getInstance().showMessage(getApplicationContext(), 0, "请插入SD卡", 0);
            return;
        }

        // The camera output path must match the one onActivityResult case 0 reads: myicon.jpg in
        // the app's external cache directory.
        String file = this.getApplicationContext().getExternalCacheDir().getPath() + "/";

        try {
            // Creates the cache directory if needed so the camera app can write the file; a
            // failure is only logged.
            new File(file).mkdirs();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, "myicon.jpg")));

                startActivityForResult(intent, 0);
                break;
            case 1:
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");

                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses only the dialog this activity holds, and only while it is showing; the reference
     * is cleared so a later call does nothing.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Posts the bitmap to imgupload.htm with the username both in the query string and as an
     * argument; UploadResultCallback gets the outcome.
     */
    private void uploadHeadshot(Bitmap bmp) {

        String username = ConfigPrefs.getString("username");

        //头像上传
        String url = AppConfig.apiBaseUrl + "imgupload.htm" + "?username=" + username;
        PhotoUploader photoUploader = new PhotoUploader();
        photoUploader.upload(this, bmp, url, new UploadResultCallback(this), username, "myicon");
    }

    /**
     * Rebinds to the application-context queue, dismisses the dialog held by LoadingDialog and
     * cancels queued requests matching AlwaysTrueFilter. Callers run it before showing their own
     * dialog, so that dialog is not dismissed here.
     */
    private void refreshRequestManager() {
        requestManager = PrimaryRequestQueue.getInstance(this.getApplicationContext());
        requestQueue = requestManager.getRequestQueue();

        LoadingDialog.dismissLoading();
        //Cancel pending normal request
        requestQueue.cancelAll(new AlwaysTrueFilter(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the request code is checked, so any returning screen, even a cancelled one,
        // blocks later remote avatar loads.
        avatarLoaded = true;
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    if (!ImageUtils.isExternalStorageAvailable()) {
                        ToastHelper.getInstance().showMessage(this, 0, "请插入sdcard", 3000);
                        return;
                    }

                    String picPath = this.getApplicationContext().getExternalCacheDir().getPath();
                    // Reads back the file the camera wrote to the path given in
                    // onPickerItemSelected.
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath + "/myicon.jpg");
                    // A file that cannot be decoded ends this case without touching the view or
                    // cache.
                    if (bitmap == null) {
                        break;
                    }

                    int degree = ImageUtils.readImageDegree(picPath + "/myicon.jpg");
                    // Scales each side to a fifth before upload; a 4000 x 3000 photo becomes 800 x
                    // 600, with the rotation from ImageUtils applied.
                    int width = bitmap.getWidth() / 5;
                    int height = bitmap.getHeight() / 5;

                    Bitmap target = ImageUtils.rotateAndScale(bitmap, width, height, degree);

                    if (dataCache != null) {
                        dataCache.saveBitmap("headshot", target);
                        //标记为0（未上传）
                        dataCache.saveInt("headshotuploadflag", 0);
                    }

                    //set icon
                    headshotView.setImageBitmap(target);

                    // Any earlier dialog is closed before refreshRequestManager and the new upload
                    // dialog, so only one shows.
                    dismissLoading();

                    refreshRequestManager();
                    //显示加载对话框
                    loadingDialog = LoadingDialog.showLoading(this);
                    loadingDialog.setMessage("头像上传中...");
                    loadingDialog.show();

                    uploadHeadshot(target);

                    // The full-size decode is released only after the scaled copy has been drawn,
                    // cached and handed to the uploader.
                    bitmap.recycle();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // Gallery result is read through the returned content URI, and its rotation is
                    // read from the same URI.
                    Uri pictureUri = data.getData();

                    ContentResolver contentResolver = this.getContentResolver();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, pictureUri);
                        int degree = ImageUtils.readImageDegreeFromUri(pictureUri, this);
                        if (bitmap != null) {
                            int width = bitmap.getWidth() / 5;
                            int height = bitmap.getHeight() / 5;

                            Bitmap target = ImageUtils.rotateAndScale(bitmap, width, height, degree);

                            headshotView.setImageBitmap(target);

                            if (dataCache != null) {
                                dataCache.saveBitmap("headshot", target);
                            }

                            dismissLoading();

                            refreshRequestManager();
                            //显示加载对话框
                            loadingDialog = LoadingDialog.showLoading(this);
                            loadingDialog.setMessage("头像上传中...");
                            loadingDialog.show();

                            uploadHeadshot(target);

                            bitmap.recycle();
                        }

                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Dialog stays up until the save finishes; saveUserMessage closes it at once
                    // if credentials are missing.
                    loadingDialog = LoadingDialog.showLoading(this);
                    loadingDialog.setMessage("上传中...");
                    loadingDialog.show();

                    // The company is shown right away, before the server confirms it.
                    String company = data.getStringExtra("company");
                    companyText.setText(company);
                    if (!TextUtils.isEmpty(company)) {
                        companyText.setTextColor(pickTextColor(this, true));
                    } else {
                        companyText.setTextColor(pickTextColor(this, false));
                    }
                    //后台提交数据 解析数据
                    saveUserMessage("company", company);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    loadingDialog = LoadingDialog.showLoading(this);
                    loadingDialog.setMessage("上传中...");
                    loadingDialog.show();

                    // Job screen returns its value under "myJob" but it is saved under the server
                    // field "position".
                    String job = data.getStringExtra("myJob");
                    jobText.setText(job);
                    if (!TextUtils.isEmpty(job)) {
                        jobText.setTextColor(pickTextColor(this, true));
                    } else {
                        jobText.setTextColor(pickTextColor(this, false));
                    }
                    saveUserMessage("position", job);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 加载用户信息
     */
    protected void loadPersonalInfo() {
        // Posts username and token; with either missing it returns without a request, leaving the
        // cached values shown by initViews.
        String url = AppConfig.apiBaseUrl + "personalinfo.htm";
        Map<String, String> params = new HashMap<String, String>();

        String username = ConfigPrefs.getString("username");
        String tokenId = ConfigPrefs.getString(RequestParam.TOKENID.getValue());

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(tokenId)) {
            return;
        }

        params.put(RequestParam.USERNAME.getValue(), username);
        params.put(RequestParam.TOKENID.getValue(), tokenId);

        NormalPostRequest request = new NormalPostRequest(this, url,
                new PersonalInfoResponseCallback(this), new PersonalInfoErrorCallback(this), params);
        requestQueue.add(request);
    }

    public void saveUserMessage(String flag, String flagvalue) {

        // The flag names the field and is also used as the parameter key; for flag "position" and
        // value v the body holds FLAG=position and position=v with the credentials.
        String url = AppConfig.apiBaseUrl + "addusermsg.htm";
        Map<String, String> params = new HashMap<String, String>();

        String username = ConfigPrefs.getString("username");
        String tokenId = ConfigPrefs.getString(RequestParam.TOKENID.getValue());

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(tokenId)) {
            dismissLoading();
            return;
        }

        params.put(RequestParam.USERNAME.getValue(), username);
        params.put(RequestParam.TOKENID.getValue(), tokenId);
        params.put(RequestParam.FLAG.getValue(), flag);
        params.put(flag, flagvalue);

        // ProfileUpdateCallback receives the flag and value, so it knows which field was saved.
        NormalPostRequest request = new NormalPostRequest(this, url,
                new ProfileUpdateCallback(this, flag, flagvalue), new PersonalInfoNetErrorCallback(this), params);
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UserDao opened in initDataCache.
        if (dataCache != null) {
            dataCache.close();
        }
    }
}
