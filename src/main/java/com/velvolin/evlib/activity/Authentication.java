/*
 * Runs the real-name verification screen. It prefills the phone field from the PinHolder passed in
 * the phoneNumber extra, then hands field watching, the agreement checkbox, sample images, photo
 * picking and submission to separate listener classes built with this activity. showPickDialog
 * offers camera or album, passing the external cache path and a params string to
 * PickSourceListener. Results come back in onActivityResult. Request code 1 carries a content Uri
 * and is placed by pickIndex, while codes 2, 3 and 4 decode fixed files jzz.jpg, jzf.jpg and
 * sfz.jpg from the cache directory. Each result is shown as a thumbnail one fifth the size of the
 * original.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolin.evlib.MyApplication;
import com.velvolin.evlib.R;
import com.velvolin.evlib.model.PinHolder;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.util.ImageUtils;
import com.velvolin.evlib.util.KeyboardHider;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 实名制认证界面
 * 
 */
public class Authentication extends BaseActivity implements View.OnClickListener{

	private LinearLayout backLayout;
	private LinearLayout mainLayout; // 为了让空白处被点击后隐藏键盘而做
	Button nextButton;//提交审核
	private ImageView cameraJazImage;
	private ImageView cameraSfzImage;
	private ImageView cameraJafImage;
	private CheckBox agreeCheck;
	TextView lengthText;
	
	/**
	 * 协议文字
	 */
	private TextView agreementText;
	TextView lengthJszText;
	
	EditText phoneEdit;//手机号
	EditText nameEdit;//真实姓名
	EditText idCardEdit;//身份证号
	EditText licenseEdit;//驾驶证号
	
	/**
	 * 三张照片示例
	 */
	ImageView sfzSampleImage;
	ImageView jzzSampleImage;
	ImageView jzfSampleImage;
	//是否可以进行下一步操作
	boolean nextEnabled=true;
	boolean hasJaz=false;
	boolean hasSfz=false;
	boolean hasJaf=false;
	boolean hasJzz=false;
	
	PinHolder user;
	/**
	 * Picks the target view for an album result: 2 is cameraJazImage, 3 is cameraJafImage and 4 is
	 * cameraSfzImage. The default -1, like any other value, leaves every view unchanged.
	 */
	int pickIndex=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authentication);
		MyApplication.addActivity(this);
		Intent intent=getIntent();
		// Must be non-null, because initViews calls user.getPhoneNumber(); a launch without this
		// extra throws NullPointerException there.
		user=(PinHolder)intent.getSerializableExtra("phoneNumber");
		initViews();
		
	}

	/**
	 * @Description: 初始化界面
	 * 
	 */
	private void initViews(){
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		nextButton=(Button) findViewById(R.id.btn_next);
		cameraJazImage=(ImageView) findViewById(R.id.iv_camera_jaz);
		cameraSfzImage=(ImageView) findViewById(R.id.iv_camera_sfz);
		cameraJafImage=(ImageView) findViewById(R.id.iv_camera_jaf);
		agreeCheck=(CheckBox) findViewById(R.id.ck_agree);
		lengthText=(TextView) findViewById(R.id.tv_lenght);
		agreementText=(TextView) findViewById(R.id.tv_text);
		lengthJszText=(TextView) findViewById(R.id.tv_lenght_jsz);
		mainLayout.setOnClickListener(this);
		agreeCheck.setOnCheckedChangeListener(new AuthCheckboxListener(Authentication.this));
		agreementText.setOnClickListener(new AuthOpenProtocolClickListener(Authentication.this));
		sfzSampleImage = (ImageView) findViewById(R.id.iv_sfz_sample);
		jzzSampleImage = (ImageView) findViewById(R.id.iv_jzz_sample);
		jzfSampleImage = (ImageView) findViewById(R.id.iv_jzf_sample);
		phoneEdit=(EditText) findViewById(R.id.et_phoneNumber);
		// The phone number is set before addTextWatchers runs, so prefilling does not trigger the
		// phone watcher.
		phoneEdit.setText(user.getPhoneNumber());
		nameEdit = (EditText) findViewById(R.id.et_readName);
		idCardEdit = (EditText) findViewById(R.id.et_idcard);
		licenseEdit= (EditText) findViewById(R.id.et_driving_license);
		addTextWatchers();
		sfzSampleImage.setOnClickListener(new SpaceImageFirstClickListener(Authentication.this));
		jzzSampleImage.setOnClickListener(new SpaceImageSecondClickListener(Authentication.this));
		jzfSampleImage.setOnClickListener(new SpaceImageThirdClickListener(Authentication.this));
		backLayout.setOnClickListener(new AuthFinishClickListener(Authentication.this));
		nextButton.setOnClickListener(new AuthSubmitClickListener(Authentication.this));
		cameraJazImage.setOnClickListener(new PickFrontPhotoClickListener(Authentication.this));
		cameraJafImage.setOnClickListener(new PickBackPhotoClickListener(Authentication.this));
		cameraSfzImage.setOnClickListener(new AuthenticationSfzClickListener(Authentication.this));
	}

	/**
	 * 添加textwatchers
	 */
	private void addTextWatchers(){
		nameEdit.addTextChangedListener(new AuthFirstFieldWatcher(Authentication.this));
		phoneEdit.addTextChangedListener(new AuthValidatedFieldWatcher(Authentication.this));
		idCardEdit.addTextChangedListener(new AuthLimitedFieldWatcher(Authentication.this));
		licenseEdit.addTextChangedListener(new AuthSecondLimitedFieldWatcher(Authentication.this));
	}
	
	/**
	 * 从本地获取或者使用相机获取
	 */
	public void showPickDialog(final Context context,final String params){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		// Without an SD card only a toast appears and the source dialog is never shown.
		if(!ImageUtils.hasSdCard()){
			//如果没有SD卡就报错提示
			ToastHelper.getInstance().show(getApplicationContext(), 0,"请插入SD卡",0);
		}else{
			// The trailing slash lets the listener append a file name directly.
			final String sharePath=getApplicationContext().getExternalCacheDir().getPath()+"/";
			builder.setItems(new String[] { "拍照", "相册" }, new PickSourceListener(Authentication.this,sharePath,params));
			builder.create().show();
		}
		
	}
	
	/**
	 * 处理返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap;
		// Cancelled or failed results are ignored; only RESULT_OK is handled.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 1:
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData(); // 获得图片的URI
				try {
					bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					if(bitmap!=null){
						// Each side is divided by five, e.g. a 4000x3000 photo gives 800x600.
						final int width=bitmap.getWidth()/5;
						final int height=bitmap.getHeight()/5;
						// The album case passes a fixed 90 as the last argument, while the camera
						// cases pass the degree read from the file.
						Bitmap zoomed =ImageUtils.scaleBitmap(bitmap,width,height,90);
						// The original is recycled once the scaled bitmap exists, which frees its
						// pixel memory.
						bitmap.recycle();
						if(pickIndex==4){
							cameraSfzImage.setImageBitmap(zoomed);
						}else if(pickIndex==2){
							cameraJazImage.setImageBitmap(zoomed);
						}else if(pickIndex==3){
							cameraJafImage.setImageBitmap(zoomed);
						}
					}
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// The card is checked again because it may have been removed while the camera was
				// open; return skips the rest of the method.
				if(!ImageUtils.hasSdCard()){
					//如果没有SD卡就报错提示
					ToastHelper.getInstance().show(getApplicationContext(), 0,"请插入SD卡",0);
					return;
				}
				final String sdpath=getApplicationContext().getExternalCacheDir().getPath();
				//返回的照片放到了特定的路径下,并根据角度修正照片
				final int degree=ImageUtils.getRotationDegree(sdpath+"/jzz.jpg");
				bitmap=BitmapFactory.decodeFile(sdpath+"/jzz.jpg");
				// decodeFile returns null for a missing or unreadable file, and break then leaves
				// the view untouched.
				if(bitmap==null) break;
				final int width=bitmap.getWidth()/5;
				final int height=bitmap.getHeight()/5;
				Bitmap zoomed =ImageUtils.scaleBitmap(bitmap,width,height,degree);
			    bitmap.recycle();
			    cameraJazImage.setImageBitmap(zoomed);
				break;
			case 3:
				if(!ImageUtils.hasSdCard()){
					//如果没有SD卡就报错提示
					ToastHelper.getInstance().show(getApplicationContext(), 0,"请插入SD卡",0);
					return;
				}
				final String sdpath3=getApplicationContext().getExternalCacheDir().getPath();
				//返回的照片放到了特定的路径下,并根据角度修正照片
				final int degree3=ImageUtils.getRotationDegree(sdpath3+"/jzf.jpg");
				bitmap=BitmapFactory.decodeFile(sdpath3+"/jzf.jpg");
				// Same flow as case 2, but for the jzf.jpg shot shown in cameraJafImage.
				if(bitmap==null) break;
				final int width3=bitmap.getWidth()/5;
				final int height3=bitmap.getHeight()/5;
				Bitmap zoomed3 =ImageUtils.scaleBitmap(bitmap,width3,height3,degree3);
				bitmap.recycle();
				cameraJafImage.setImageBitmap(zoomed3);
				break;
			case 4:
				if(!ImageUtils.hasSdCard()){
					//如果没有SD卡就报错提示
					ToastHelper.getInstance().show(getApplicationContext(), 0,"请插入SD卡",0);
					return;
				}
				final String sdpath1=getApplicationContext().getExternalCacheDir().getPath();
				//返回的照片放到了特定的路径下,并根据角度修正照片
				final int degree1=ImageUtils.getRotationDegree(sdpath1+"/sfz.jpg");
				bitmap=BitmapFactory.decodeFile(sdpath1+"/sfz.jpg");
				// Same flow as case 2, but for the sfz.jpg shot shown in cameraSfzImage.
				if(bitmap==null) break;
				final int width1=bitmap.getWidth()/5;
				final int height1=bitmap.getHeight()/5;
				Bitmap zoomed1 =ImageUtils.scaleBitmap(bitmap,width1,height1,degree1);
				bitmap.recycle();
			    cameraSfzImage.setImageBitmap(zoomed1);
				break;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the empty area of the main layout hides the soft keyboard.
		case R.id.ll_main:  // 点击空白处，隐藏键盘
			new KeyboardHider(Authentication.this, agreeCheck).hideKeyboard();
			break;
		default: break;
		}
	}
	
}
