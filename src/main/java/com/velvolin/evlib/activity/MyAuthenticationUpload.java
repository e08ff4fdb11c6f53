/*
 * Lets the user view and replace one of two authentication photos, chosen by the
 * "myauthority_type" extra: "sz" selects one photo and any other value selects the other. onCreate
 * shows a remote copy when the "myauthority_url_status" extra is true, then lets a bitmap cached
 * through userDao take its place. The upload and modify buttons open an action sheet, and
 * onActivityResult scales and rotates the returned image, caches it with an upload flag of 0,
 * shows a loading dialog and sends it through PhotoUploader. sourceCode, set when the sheet opens,
 * carries the chosen photo type into the gallery result, which has no type of its own.
 */
package com.velvolin.evlib.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvolin.evlib.R;
import com.velvolin.evlib.database.dao.UserDao;
import com.velvolin.evlib.storage.ConfigPrefs;
import com.velvolin.evlib.ui.CustomDialog;
import com.velvolin.evlib.ui.ToastHelper;
import com.velvolin.evlib.ui.dialog.ActionSheet;
import com.velvolin.evlib.util.AppConfig;
import com.velvolin.evlib.util.ImageUrlBuilder;
import com.velvolin.evlib.util.ImageUtils;
import com.velvolin.evlib.util.LoadingDialog;
import com.velvolin.evlib.util.PhotoUploader;
import com.velvolin.evlib.util.PrimaryRequestQueue;
import com.velvolin.evlib.util.RequestParam;
import com.velvolin.evlib.util.ToastUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MyAuthenticationUpload extends BaseActivity implements View.OnClickListener{
	
	private View 		uploadView;
	private View 		modifyView;
	private View 		exampleView;
	private View 		hasUploadView;
	private TextView	titleView;
    private View    divider;
	
	private LoadingDialog loadingDialog;
	UserDao userDao;
	
	private String type;
	
	private RequestQueue requestQueue;
	private PrimaryRequestQueue  primaryQueue;
	
	ImageView imageView;
	View contentView;
		
	/**
	 * Stays -1 until showImageSourceDialog sets it to 2 or 4; a gallery result read while it is -1
	 * matches neither branch, so the upload name stays empty and the "idcardzz" keys are used.
	 */
	int sourceCode=-1;
	
	/**
	 * Set to true by the gallery and camera results; setFlag lets other classes change it.
	 */
	private boolean uploaded=false;

	final void setFlag(boolean flag){
		uploaded=flag;
	}
	
	/**
	 * True when the current result belongs to the "idcardsc" photo; the gallery branch uses it to
	 * pick the cache keys.
	 */
	private boolean isSpaceImage=false;
	
	/**
	 * Returns true only when the stored "authenticationStatus" is exactly "0" or "3"; a missing
	 * value gives false because equals is called on the literal. When false, the upload button
	 * stays hidden and a remote picture never switches the screen to the has-upload state.
	 */
	private boolean isAuthStatusOk(){
		String str = ConfigPrefs.getString("authenticationStatus");
        return "0".equals(str) || "3".equals(str);
    }
	
	/**
	 * Caches remote images in memory and on disk; RGB_565 keeps 2 bytes per pixel instead of 4,
	 * halving the memory of each decoded bitmap.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
	/**
	 * Creates the UserDao only once and only when a username is stored; without it every cache
	 * read and write below is skipped by its null check.
	 */
	final void initImageStore(){
		String account=ConfigPrefs.getString("username");
		if(!TextUtils.isEmpty(account)){
			if(userDao==null){
				userDao=new UserDao(this,account);
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.my_authentication_upload);
        
        initImageStore();
        
        imageView=(ImageView) this.findViewById(R.id.my_authentication_content);
        contentView=this.findViewById(android.R.id.content);
        
        hasUploadView=this.findViewById(R.id.btn_has_upload_image_view);
        uploadView=this.findViewById(R.id.btn_upload_image_view);
        modifyView=this.findViewById(R.id.btn_modify_image_view);
        exampleView=this.findViewById(R.id.btn_showexample_image_view);
        titleView=(TextView) this.findViewById(R.id.tv_title);
        divider = this.findViewById(R.id.divider);
        
        uploadView.setOnClickListener(this);
        modifyView.setOnClickListener(this);
        exampleView.setOnClickListener(this);

        // Runs before the type branches, so a later updateButtons(false) from a cached photo can
        // show the button again.
        if (!isAuthStatusOk()) {
            uploadView.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("myauthority_type");

            // When this is false the remote URL is never read and the bundled example is shown
            // instead.
            boolean status = intent.getBooleanExtra("myauthority_url_status", false);
            
            if("sz".equals(type)){
            	
            	titleView.setText("驾驶证照片");
            	
            	if(status){
            		// The stored picture value goes through ImageUrlBuilder to give the address
            		// that ImageLoader loads into imageView.
            		String pictureUrl = ConfigPrefs.getString(RequestParam.LEFTDRIVEIMG.getValue());
            		
            		if(!TextUtils.isEmpty(pictureUrl)){
            			String url = ImageUrlBuilder.buildImageUrl(pictureUrl);
                		ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
                		
                		if (isAuthStatusOk()) {
                            updateButtons(true);
                        }
            			
            		}else{
            			imageView.setImageResource(R.drawable.jszz_example);
            		}
            		
            		
            	}else{
            		imageView.setImageResource(R.drawable.jszz_example);
            	}
            	
            	// Runs after the remote branch, so a cached local bitmap replaces the example or
            	// remote image; its flag is written as 0 when a new photo is picked, and 0 shows
            	// the upload button again.
            	if(userDao!=null){
            		Bitmap bitmap=userDao.getBitmap("idcardzz");
                	
                	if(bitmap!=null){

                		imageView.setImageDrawable(new BitmapDrawable(bitmap));
                		if(userDao.getInt("idcardzzuploadflag")==0){
                			updateButtons(false);
                		}
                	}
            	}
            	
            	
            	
            }else{
            	
            	titleView.setText("本人手持驾驶证照片");
            	
            	if(status){
            		String pictureUrl = ConfigPrefs.getString(RequestParam.BIRTHIMG.getValue());
            		
            		if(!TextUtils.isEmpty(pictureUrl)) {
            			String url = ImageUrlBuilder.buildImageUrl(pictureUrl);
                		ImageLoader.getInstance().displayImage(url, imageView, displayOptions);

                		if (isAuthStatusOk()) {
                            updateButtons(true);
                        }
            			
            		}else{
            			imageView.setImageResource(R.drawable.jszsc_example);
            		}
            		
            		
            	}else{
            		imageView.setImageResource(R.drawable.jszsc_example);
            	}
            	
            	// Same override as the other type, using the "idcardsc" bitmap and flag keys.
            	if(userDao!=null){
            		Bitmap bitmap=userDao.getBitmap("idcardsc");
                	
                	if(bitmap!=null){

                		imageView.setImageDrawable(new BitmapDrawable(bitmap));
                		if(userDao.getInt("idcardscuploadflag")==0){
                			updateButtons(false);
                		}
                	}
            	}
            	
            }
        }
    }
    /**
     * true hides the upload button and divider and shows the has-upload marker; false reverses all
     * three. INVISIBLE keeps the button's space in the layout while GONE removes the divider's.
     */
    private void updateButtons(boolean hasUploaded) {
        if (hasUploaded) {
            uploadView.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
            hasUploadView.setVisibility(View.VISIBLE);
        }else{
            uploadView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            hasUploadView.setVisibility(View.INVISIBLE);
        }
    }


	/**
	 * Chooses the file name and request code from type: "sz" gives jzz.jpg and 2, any other value
	 * gives jzsc.jpg and 4. Cases 2 and 4 of onActivityResult read these same names back from the
	 * external cache directory. Without external storage it shows a toast and returns before
	 * building the sheet.
	 */
	public void showImageSourceDialog(Context context){

        String fileName="";
		if("sz".equals(type)){
			fileName="jzz.jpg";
			sourceCode=2;
		}else{
			fileName="jzsc.jpg";
			sourceCode=4;
		}
		
		if (!ImageUtils.isSdCardAvailable()) {
			ToastHelper.getInstance().showToast(getApplicationContext(), 0, "请插入SD卡", 0);
			return;  
        }  
		
  		// The trailing slash lets the listener append the file name directly, as in the cache path
  		// followed by "jzz.jpg".
  		String directory=getApplicationContext().getExternalCacheDir().getPath()+"/";
  		
  		ActionSheet sheet = new ActionSheet(null, null, "取消",
 				null, new String[] { "拍照", "从相册中选择" }, this,
 				ActionSheet.SheetStyle.ActionSheet, new ImageSourceClickListener(
 						this, directory,
 						fileName));
 		// Not cancelable, so the sheet closes only through one of its options or its cancel
 		// button.
 		sheet.setCancelable(false);

         sheet.show();
		
	}
	
	/**
	 * Clears the field only when the dialog is showing; a dialog that exists but is not showing
	 * stays referenced.
	 */
	final void dismissLoading(){
		if(loadingDialog!=null&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	
	/**
	 * Gets the shared queue, closes any dialog through LoadingDialog's static method, and cancels
	 * every queued request that UploadRequestFilter accepts before a new upload is queued.
	 */
	private void initRequest(){
		primaryQueue = PrimaryRequestQueue.getInstance(getApplicationContext());
	 	requestQueue = primaryQueue.getRequestQueue();
		
	 	LoadingDialog.dismissLoading();
	 	
	 	requestQueue.cancelAll(new UploadRequestFilter(this));
	}
	
    @Override  
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // A cancelled pick returns another code, so the shown image and the cache stay as they
        // were.
        if(resultCode == RESULT_OK){
        	switch(requestCode){
        	
        		case 1://相册
					// The gallery result has no type of its own, so sourceCode from
					// showImageSourceDialog decides the cache keys and upload name.
					ContentResolver resolver = getContentResolver();  
					Uri originalUri = data.getData();   //获得图片的uri 
					Bitmap bm = null;
					try {

						if (!ImageUtils.isSdCardAvailable()) {
							ToastUtil.getInstance(this).showToast("请插入sdcard！");
							// This break leaves the switch, so nothing is decoded, cached or
							// uploaded.
							break;
						}else{
							bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);  //得到bitmap图片
						}
						
						
						if(bm!=null){
							
							
							int degree=ImageUtils.getImageRotation(originalUri, this);

			

							// Each side is divided by 4 with integer division, so a 4000 by 3000
							// picture becomes 1000 by 750, then is rotated by the degree read from
							// the image.
							Bitmap scaleBitmap=ImageUtils.scaleAndRotate(bm,bm.getWidth()/4, bm.getHeight()/4, degree);
							
							imageView.setImageBitmap(scaleBitmap);
							
							isSpaceImage=false;
							uploaded = true;
							String url="";
							// Starts as the "idcardsc" flag key and becomes the "idcardzz" key
							// only in the else branch when userDao exists; it tells
							// UploadFlagCallback which flag the upload belongs to.
							String dbCode = "idcardscuploadflag";
							
							if(sourceCode==4){
								isSpaceImage=true;
								url="jzsc";
							}else if(sourceCode == 2){
								url="jzz";
								uploaded = true;
							}
							
							if(isSpaceImage){
								if(userDao!=null) {
                                    userDao.saveBitmap("idcardsc", scaleBitmap);
                                    userDao.saveInt("idcardscuploadflag", 0);
                                }
							}else{
								if(uploaded&&userDao!=null) {
                                    userDao.saveBitmap("idcardzz", scaleBitmap);
                                    userDao.saveInt("idcardzzuploadflag", 0);
                                    dbCode = "idcardzzuploadflag";
                                }
							}
							
							// Only scaleBitmap is used after this point, for both display and
							// upload.
							bm.recycle();
							
							// Old requests and any old dialog are cleared before the new dialog is
							// shown, so loadingDialog refers to the dialog of this upload.
							initRequest();
							dismissLoading();
							loadingDialog = LoadingDialog.showLoading(MyAuthenticationUpload.this);
							loadingDialog.setMessage("照片上传中...");
							loadingDialog.show();
							
							uploadImage(this, scaleBitmap, url, new UploadFlagCallback(this, dbCode));

						}
					} catch (FileNotFoundException e) {
						// Either failure of getBitmap lands here, before anything is cached or
						// uploaded.
						dismissLoading();
						e.printStackTrace(); 
					} catch (IOException e) {
						dismissLoading();
						e.printStackTrace();
					}  

        			break;
        		case 2://摄像：驾驶证照片
        			String directory=null;
        			if (ImageUtils.isSdCardAvailable()) {
        				directory=	getApplicationContext().getExternalCacheDir().getPath();
        			}else{
            			ToastHelper.getInstance().showToast(getApplicationContext(), 0, "请插入SD卡", 0);
						return;
        			}
        			
        			// Reads rotation and pixels from jzz.jpg, the file name showImageSourceDialog
        			// gives for "sz"; a missing or undecodable file leaves bm1 null and the case
        			// ends with no change.
        			int degree=ImageUtils.getRotationDegree(directory+"/jzz.jpg");
        			
        			Bitmap bm1 = BitmapFactory.decodeFile(directory+"/jzz.jpg");
        			if(bm1==null) break;
        			Bitmap scaleBitmap=ImageUtils.scaleAndRotate(bm1,bm1.getWidth()/4, bm1.getHeight()/4, degree);
        			imageView.setImageBitmap(scaleBitmap);
        			
        			if(userDao!=null) {
                        userDao.saveBitmap("idcardzz", scaleBitmap);
                        userDao.saveInt("idcardzzuploadflag", 0);
                    }
        			
        			bm1.recycle();
        			
        			primaryQueue = PrimaryRequestQueue.getInstance(getApplicationContext());
        		 	requestQueue = primaryQueue.getRequestQueue();
        			
        		 	LoadingDialog.dismissLoading();
        		 	
					// Requests accepted by UploadRequestPredicate are cancelled here, then
					// initRequest cancels those accepted by UploadRequestFilter, so both sets are
					// cleared before the upload.
					requestQueue.cancelAll(new UploadRequestPredicate(this));
					
					initRequest();
					
					dismissLoading();
					loadingDialog=LoadingDialog.showLoading(this);
					loadingDialog.setMessage("照片上传中...");
					loadingDialog.show();
					uploadImage(this, scaleBitmap, "jzz", new PhotoUploadCallback(this));
					uploaded = true;
        			
        			break;
        		case 4://摄像：本人手持驾驶证照片
        			
        			String directory1 = null;
        			if (ImageUtils.isSdCardAvailable()) {
        				directory1 = getApplicationContext().getExternalCacheDir().getPath();
        			}else{
						ToastUtil.getInstance(MyAuthenticationUpload.this).showToast("请插入sdcard！");
						return;
					}
        			
        			// Same steps as case 2 for jzsc.jpg, except that bm3 is recycled right after
        			// display, before the scaled copy is cached.
        			int degree1 = ImageUtils.getRotationDegree(directory1+"/jzsc.jpg");
        			
        			Bitmap bm3=BitmapFactory.decodeFile(directory1+"/jzsc.jpg");
        			if(bm3==null) break;
        			Bitmap scaleBitmap1=ImageUtils.scaleAndRotate(bm3,bm3.getWidth()/4, bm3.getHeight()/4, degree1);
        			imageView.setImageBitmap(scaleBitmap1);
        			bm3.recycle();
					
        			if(userDao!=null) {
                        userDao.saveBitmap("idcardsc", scaleBitmap1);
                        userDao.saveInt("idcardscuploadflag", 0);
                    }
        			
        			initRequest();
					
					dismissLoading();
					loadingDialog=LoadingDialog.showLoading(this);
					loadingDialog.setMessage("照片上传中...");
					loadingDialog.show();
					uploadImage(this, scaleBitmap1, "jzsc", new UploadScanCallback(this));
					isSpaceImage = true;
        			break;
        		default:
        			break;
        	}
        }  
    }
    
    /**
     * For a username "u1" the URL is apiBaseUrl followed by "imgupload.htm?username=u1"; the
     * username and the type name ("jzz" or "jzsc", empty from a gallery pick with no sourceCode)
     * are also passed separately. Each call builds a new PhotoUploader.
     */
    private void uploadImage(Context context, Bitmap bitmap, String type, PhotoUploader.UploadCallback callback) {

        String userName = ConfigPrefs.getString("username");

        String url = AppConfig.apiBaseUrl + "imgupload.htm" + "?username=" + userName;
        PhotoUploader photoUploader = new PhotoUploader();
        photoUploader.upload(context, bitmap, url, callback, userName, type);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Modify and upload both open the same source dialog, which replaces the current
			// photo.
			case R.id.btn_modify_image_view:
			case R.id.btn_upload_image_view:
			    showImageSourceDialog(this);
				break;
			case R.id.btn_showexample_image_view:

				showExampleDialog();

				break;
			default:
				break;
		}
	}
	
	public void backViewPressed(View v) {
        onBackPressed();
        
    }
	
	/**
	 * Picks the bundled example with the same type rule as onCreate. The close button's listener
	 * receives the dialog so it can dismiss it, and the dialog is cancelable, so back also closes
	 * it.
	 */
	private void showExampleDialog() {
		int imageRes = 0;
		LayoutInflater inflater = LayoutInflater.from(this);

		if("sz".equals(type)){
			imageRes = R.drawable.jszz_example;
		}else{
			imageRes = R.drawable.jszsc_example;
		}
		View layout = inflater.inflate(R.layout.showexample_dialog, null);
		AlertDialog dialog = new CustomDialog(this, R.style.CustomTransparentDialog, layout);
		dialog.setCancelable(true);

		ImageView imageView = (ImageView) layout.findViewById(R.id.my_authentication_examle_content);
		imageView.setImageResource(imageRes);
		layout.findViewById(R.id.my_authentication_examle_close).setOnClickListener(new UploadDialogDismissListener(this, dialog));
        dialog.show();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Closing and nulling the store makes any later null check skip the cache.
        if(userDao!=null) {
            userDao.close();
            userDao = null;
        }
        
    }
	
	@Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any loading dialog still showing so it does not remain after the activity's
        // window is gone.
        dismissLoading();
    }
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Re-creates the UserDao only when it is null, since initImageStore checks the field
		// first.
		initImageStore();
	}

}
