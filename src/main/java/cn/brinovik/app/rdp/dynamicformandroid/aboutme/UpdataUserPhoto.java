/*
 * Lets the user view their profile and replace their avatar. Tapping the picture requests storage
 * and camera permissions, and then a popup offers the camera, the photo album or cancel. Either
 * source ends in onActivityResult, which hands the image to the UCrop cropper. The crop comes back
 * under CROP_SMALL_PICTURE; it is decoded, saved as a JPEG, compressed through FileUtils and
 * posted to the server with the session token. A successful upload writes the returned photo path
 * into the login JSON kept under "LOGIN_DATA" and reloads the avatar. The login model parsed in
 * initView is shared by the display, the upload and that write-back.
 */
package cn.brinovik.app.rdp.dynamicformandroid.aboutme;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ActivityUpdataUserPhotoBinding;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.globalconfig.GlobalConfig;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.FileUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ScreenUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class UpdataUserPhoto extends BaseActivity {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    //拍照
    protected static final int TAKE_PICTURE = 1;
    //裁剪图片
    private static final int CROP_SMALL_PICTURE = 2;
    //选择图片
    protected static final int CHOOSE_PICTURE = 0;

    private Bitmap mBitmap;
    protected static Uri tempUri;
    private Context mContext;
    private LoginResultModel loginResultModel;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private PopupWindow setUserHeaderPhotoPopupWindow;
    /**
     * Destination for UCrop's output, recreated as the file "header.jpg" on every crop.
     */
    private Uri cutAfterImageUri;

    ActivityUpdataUserPhotoBinding mUpdataUserPhotoBinding;

    @Override
    protected void initView() {
        mContext = this;
        // The upload handler changes the photo path on this object and serialises the whole object
        // back under the same key.
        loginResultModel =GsonUtil.jsonToBean(SPreUtils.getString("LOGIN_DATA"), LoginResultModel.class);
        mUpdataUserPhotoBinding= DataBindingUtil.setContentView(this,R.layout.activity_updata_user_photo);
        // Runs only after both the parsed model and the binding exist, since it reads both.
        initUserData();
    }

    @Override
    protected void initData() {
        // The avatar view is the only click source; processClick routes it to the permission
        // request.
        mUpdataUserPhotoBinding.idCvSmsUserphoto.setOnClickListener(this);
    }

    @Override
    protected void processClick(View view) {
        super.processClick(view);
        switch (view.getId()) {
            case R.id.id_cv_sms_userphoto:
                showChoosePicDialog();
                break;
        }
    }
/*
 * 监听返回键
 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, so all key presses are reported as handled here, and
        // only the back key closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }
    private void initUserData() {
        if (loginResultModel.getResultData().getUser() != null) {
            // The avatar is skipped when no base URL is stored, while the text fields below are
            // still filled.
            if (!TextUtils.isEmpty(SPreUtils.getString("BASE_URL_ADDRESS"))){
                String photoUrl = SPreUtils.getString("BASE_URL_ADDRESS", "") +
                        loginResultModel.getResultData().getUser().getUserPhotoUrl();
                GlideApp.with(mContext).load(photoUrl).into(mUpdataUserPhotoBinding.idCvSmsUserphoto);
            }
            mUpdataUserPhotoBinding.idTvSmsDeparment.setText(loginResultModel.getResultData().getUser().getDeparment());
            mUpdataUserPhotoBinding.idTvSmsUserJobNumber.setText(loginResultModel.getResultData().getUser().getUserJobNumber());
            mUpdataUserPhotoBinding.idTvSmsUserLoginName.setText(loginResultModel.getResultData().getUser().getUserLoginName());
            mUpdataUserPhotoBinding.idTvSmsUserTel.setText(loginResultModel.getResultData().getUser().getUserTel());
            mUpdataUserPhotoBinding.idTvSmsUserName.setText(loginResultModel.getResultData().getUser().getUserName());
            mUpdataUserPhotoBinding.idTvSmsCompany.setText(loginResultModel.getResultData().getUser().getCompany());
        }
    }
/**
 * 显示修改头像的对话框
 */
    protected void showChoosePicDialog() {
        // The three permissions are requested together because the popup offers both the camera
        // and the album, and the camera's output goes to a file.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        mRxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        // The popup opens only when the emitted result is true. Otherwise nothing
                        // happens, and the user can tap the avatar again.
                        if (result) {
                            setUserHeaderPhoto(mUpdataUserPhotoBinding.idCvSmsUserphoto);
                        }
                    }

                });

    }
    /**
     * 返回 FileProvider 的 android:authorities 名称
     */
    public String getFileProviderName(Context mContext) {
        // FileProvider.getUriForFile looks up a provider by this authority, so it has to equal the
        // authority the app declares. For package a.b the name is "a.b.provider".
        return mContext.getPackageName() + ".provider";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, album or crop returns here, before the parent handler is called.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // The request code given to uCrop.start; UCrop.getOutput then yields the header.jpg
            // URI set in startUCrop.
            case CROP_SMALL_PICTURE:
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        try {
                            Bitmap bitmap =BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
                            // The decoded crop is written again as a quality-100 JPEG named
                            // "myCroppedImage.jpg", the same name the camera writes to. That path
                            // is what FileUtils.compressPhoto reads, and the path it returns is
                            // what gets uploaded.
                            File file = saveBitmapFile(bitmap, "myCroppedImage.jpg");
                            String comResizeImageFile = FileUtils.compressPhoto(this,file.getAbsolutePath());
                            //上传文件
                            uploadImageToService(new File(comResizeImageFile));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

            case GlobalConfig.PhotoResultCode.TAKE_PHOTO:
                // The camera was told to write into the file created as "myCroppedImage.jpg", so
                // the crop source is read back by that name under the download path rather than
                // from the returned intent.
                startUCrop(Uri.fromFile(new File(GlobalConfig.UserInfo.DOWNLOAD_PATH, "myCroppedImage.jpg")));//开始对图片进行裁剪
                break;

            case GlobalConfig.PhotoResultCode.USE_ALBUM:
                // The album returns the chosen image as the intent's data URI, which goes straight
                // to the cropper.
                Uri dataUri = data.getData();
                startUCrop(dataUri);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds a crop from the given image into a fresh header.jpg and starts UCrop with
     * CROP_SMALL_PICTURE. A failure while building it is only logged, so the page stays as it was
     * with no crop screen shown.
     */
    private void startUCrop(Uri fromFile) {
        //截取图片
        try {
            //创建缓存文件
            cutAfterImageUri = Uri.fromFile(FileUtils.createFile("header.jpg"));
            UCrop uCrop = UCrop.of(fromFile, cutAfterImageUri);
            //UCrop.Options 是UCrop的内部类 用于配置裁剪样式
            UCrop.Options options =new  UCrop.Options();
            options.setAllowedGestures(UCropActivity.SCALE,UCropActivity.ROTATE,UCropActivity.ALL);

            options.setToolbarColor(ActivityCompat.getColor(this,R.color.colorPrimaryDark));//配置截取页面顶部的观颜色
            options.setStatusBarColor(ActivityCompat.getColor(this,R.color.colorAccent));//状态栏的颜色
            uCrop.withOptions(options);//设置设置参数
            uCrop.start(this, CROP_SMALL_PICTURE);//开始截图
        } catch (Exception e) {

            LogUtils.e("图片剪切异常"+e.getMessage());
        }
    }


    protected void uploadImageToService(File file) {
        // The dialog is built before the checks, but it is only shown, and the request only made,
        // when there is a file and a stored base URL.
        loadingDialog = getLoadingDialog("更改头像！","更改成功，正在上传头像！","更改失败！");
        if (file!=null ) {
            if (!TextUtils.isEmpty(SPreUtils.getString("BASE_URL_ADDRESS"))) {
                String url = SPreUtils.getString("BASE_URL_ADDRESS", "") + "/mobileController.do?uploadUserPhoto";
                loadingDialog.show();
                // Sends the token as a form field and the image as a file part keyed "img.jpg"
                // with the file name "file.jpg".
                OkHttpUtils.post().addParams("token", loginResultModel.getResultData().getToken())
                        .url(url).addFile("img.jpg", "file.jpg", file)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.loadFailed();
                        loadingDialog.show();
                        LogUtils.e("fail");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loadingDialog.loadSuccess();
                        LogUtils.e("update ==>" + GsonUtil.objectToJsonString(response));
                        BaseResultData baseResultData = GsonUtil.jsonToBean(response, BaseResultData.class);
                        // A result code of 1 marks success. The returned result data, as text,
                        // becomes the new photo path, which is appended to the base URL when the
                        // avatar reloads.
                        if (baseResultData.getResultCode() == 1) {
                            if (!TextUtils.isEmpty(String.valueOf(baseResultData.getResultData()))) {
                                loginResultModel.getResultData().getUser().setUserPhotoUrl(String.valueOf(baseResultData.getResultData()));
                                // Serialising the whole model back under "LOGIN_DATA" lets the
                                // personal center page show the new avatar the next time it parses
                                // that key.
                                SPreUtils.setString("LOGIN_DATA", GsonUtil.objectToJsonString(loginResultModel));
                            }
                            ToastUtils.showCenterToast(UpdataUserPhoto.this, "上传成功！！！");
                            if(!TextUtils.isEmpty(SPreUtils.getString("BASE_URL_ADDRESS","")))
                            { String photoUrl = SPreUtils.getString("BASE_URL_ADDRESS", "") +loginResultModel.getResultData().getUser().getUserPhotoUrl();
                            GlideApp.with(mContext).load(photoUrl).into(mUpdataUserPhotoBinding.idCvSmsUserphoto);}
                        }
                        loadingDialog.close();
                    }
                });
            }
        } else {
            LogUtils.e("file====null");
        }
    }
    /**
     * Writes the bitmap as a quality-100 JPEG into the file FileUtils.createFile gives for the
     * name. Errors are only printed and the file is returned either way, so a caller can get an
     * empty or partial file. The finally block closes the stream whether or not compress
     * succeeded.
     */
    public  File saveBitmapFile(Bitmap bitmap, String picture) {
        File file = FileUtils.createFile(picture);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            //参数一格式（可以为 JPEG、PNG、WEBP）；参数二为图片质量；参数三目标输出流。
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
    public void setUserHeaderPhoto(View v) {
        // The popup and its three listeners are built on the first tap and reused on later ones.
        if (setUserHeaderPhotoPopupWindow == null) {
            View view = View.inflate(getApplicationContext(), R.layout.popu_take_photo, null);
            // The size is 120 by 160 dp converted to pixels. The final true makes the window
            // focusable.
            setUserHeaderPhotoPopupWindow = new PopupWindow(view, ScreenUtils.dp2px(this,120), ScreenUtils.dp2px(this,160), true);
            TextView idTvTakePhoto = view.findViewById(R.id.id_tv_take_photo);
            TextView idTvUseAlbum = view.findViewById(R.id.id_tv_use_album);
            TextView idTvCancelSetUserHeader = view.findViewById(R.id.id_tv_cancel_set_user_header);
            setUserHeaderPhotoPopupWindow.setTouchable(true);
            setUserHeaderPhotoPopupWindow.setOutsideTouchable(true);
            // 设置外部点击是否关闭popupWindow，非常使用，可以不写，如果不写，点击外部布局不会关闭popupWindow
            setUserHeaderPhotoPopupWindow.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.shape_popu_bg_take_photo));
            idTvUseAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUserHeaderPhotoPopupWindow.dismiss();
                    // ACTION_PICK on the external images collection lets the user choose one
                    // picture. Its result arrives under USE_ALBUM.
                    Intent it = new Intent(Intent.ACTION_PICK,null);
                    it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(it, GlobalConfig.PhotoResultCode.USE_ALBUM);
                }
            });
            idTvTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUserHeaderPhotoPopupWindow.dismiss();
                    Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    it.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    it.putExtra("autofocus", true);
                    it.putExtra("fullScreen", false);
                    // The camera writes the full photo into the file created as
                    // "myCroppedImage.jpg", shared through the FileProvider authority.
                    // onActivityResult then reads it back by that name.
                    it.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UpdataUserPhoto.this, getFileProviderName(UpdataUserPhoto.this), FileUtils.createFile("myCroppedImage.jpg")));
                    startActivityForResult(it, GlobalConfig.PhotoResultCode.TAKE_PHOTO);
                }
            });
            idTvCancelSetUserHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setUserHeaderPhotoPopupWindow.dismiss();
                }
            });

        }
        // Shown below the avatar and shifted down by a sixth of the popup width. At 120 dp on a
        // screen with 2 pixels per dp the width is 240 px, so the offset is 40 px.
        setUserHeaderPhotoPopupWindow.showAsDropDown(v, 0,setUserHeaderPhotoPopupWindow.getWidth()/6,Gravity.CENTER);

    }
}
