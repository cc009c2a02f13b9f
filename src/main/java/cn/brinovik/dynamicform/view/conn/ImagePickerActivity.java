/*
 * Lets the user view, add and delete up to nine images for a form control, then returns the edited
 * list to the calling screen. initData reads a SelectImageInfo extra and turns its stored image
 * paths into a URL list. The inner grid adapter draws that same list, plus an add tile while fewer
 * than nine images exist. Tapping the add tile asks for storage and camera permission and opens
 * PhotoPicker, and onActivityResult appends the picks; tapping an image opens
 * ShowBigPhotoActivity. Local picks are deleted at once, while http(s) images need a confirm
 * dialog and a server POST and leave the list only when the server answers with result code 1.
 */
package cn.brinovik.dynamicform.view.conn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.network.OkHttpUtils;
import cn.brinovik.conn.network.callback.StringCallback;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.conn.utils.gson.bean.BaseResultData;
import cn.brinovik.dynamicform.view.customgridview.CustomGridView;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;

import com.yth.dynamicform.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;

public class ImagePickerActivity extends BaseActivity {

    //声明所有的控件
    private CustomGridView idCgvImagePickerImageView;
    private AppCompatButton idBtnSaveImagePickerView;
    private AppCompatTextView idTvDeleteTitle;
    private AppCompatTextView btDialogCancelDeleteImg;
    private AppCompatTextView btDialogSureDeleteImg;
    private AppCompatTextView idTvBack;

    //声明ImagePicker请求码
    private static int REQUEST_CODE_IMAGE_CHOOSE = 0x2842;
    /**
     * Image URLs shown in the grid: stored images first in their original order, new picks after
     * them. The adapter keeps this same list object as mList, so edits made there, in
     * onActivityResult and in deleteImage all change one list. back() turns its order into the
     * result.
     */
    private List<String> mUpdateImageList = new ArrayList<>();
    private ImagePickerAdapter mImagePickerAdapter;

    //声明自定义Dialog
    private CustomAlertDialog mAlertDialog;

    /**
     * The SelectImageInfo passed in by the caller. It supplies the delete URL, the form and
     * control ids, and the stored images whose ids are looked up by grid position when deleting.
     * back() returns it rewritten.
     */
    SelectImageInfo selectImageInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_image_picker_layout);
        idCgvImagePickerImageView = findViewById(R.id.id_cgv_image_picker_image_view);
        idBtnSaveImagePickerView = findViewById(R.id.id_btn_save_image_picker_view);
        idTvBack = findViewById(R.id.id_tv_back);
    }

    @Override
    protected void initData() {
        // Messages for the loading dialog used by the server-side delete in deleteImage: in
        // progress, success and failure.
        loadingDialog = getLoadingDialog("正在删除……","删除成功","删除失败");
        selectImageInfo = (SelectImageInfo) getIntent().getSerializableExtra("IMAGE_LIST_NAME");
        LogUtils.e(GsonUtil.objectToJsonString(selectImageInfo));
        if (selectImageInfo != null){
            ArrayList<ServerStoreImages> imgPath = selectImageInfo.getImgPath();
            if (imgPath != null){
                for (int i = 0;i < imgPath.size();i++){
                    // Paths starting with /ythrdp are passed through addBaseServerIP before
                    // loading. Any other value, such as a full http URL or a local file path, is
                    // kept as it is.
                    if (imgPath.get(i).getUrlFileName().startsWith("/ythrdp")){
                        String serverUrl = CheckedUtils.addBaseServerIP(imgPath.get(i).getUrlFileName());
                        mUpdateImageList.add(serverUrl);
                    }else {
                        mUpdateImageList.add(imgPath.get(i).getUrlFileName());
                    }
                }
            }
        }
        // The adapter gets the list itself, not a copy, so calling notifyDataSetChanged after any
        // list edit redraws the grid.
        mImagePickerAdapter = new ImagePickerAdapter(ImagePickerActivity.this,mUpdateImageList);
        idCgvImagePickerImageView.setAdapter(mImagePickerAdapter);
    }

    @Override
    protected void initListener() {
        //图片网格的点击事件
        idCgvImagePickerImageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The last cell is the add tile while fewer than nine images exist (see getCount).
                // Example: with 4 images the grid has 5 cells, tapping the fifth opens the picker,
                // and the picker then allows 5 more photos. With nine images the last cell is an
                // image, and the size check below keeps the picker closed.
                if (position == parent.getChildCount() - 1) {//添加图片
                    if (mUpdateImageList == null || mUpdateImageList.size() != 9) {
                        //申请权限
                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
                        // The picker opens only if the permission result is granted, which may
                        // come later, after the system dialog. Each pick allows only the photos
                        // still free of the nine, and onActivityResult appends them to the
                        // existing ones instead of replacing them.
                        mRxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                //同意授权
                                if (granted) {
                                    //加载ImagePick
                                    PhotoPicker.builder()
                                            .setPhotoCount(9 - mUpdateImageList.size())
                                            .setShowCamera(true)
                                            .setShowGif(true)
                                            .setPreviewEnabled(false)
                                            .start(ImagePickerActivity.this, REQUEST_CODE_IMAGE_CHOOSE);
                                }
                            }
                        });
                    }
                } else {//大图
                    // Any image tap opens the viewer with the whole list under IMAGE_LIST_NAME,
                    // the key ShowBigPhotoActivity reads; the tapped position is not passed.
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("IMAGE_LIST_NAME",mUpdateImageList);
                    IntentUtils.startActivityWithDatas(ImagePickerActivity.this, ShowBigPhotoActivity.class,map);
                }
            }
        });
        // The save button and the back text both finish through back(), so leaving either way
        // returns the edited list with RESULT_OK.
        idBtnSaveImagePickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束该Activity并将数据返回
                back();
            }
        });

        idTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束该Activity并将数据返回
                back();
            }
        });
    }

    /**
     * Rebuilds selectImageInfo's image list from mUpdateImageList so the caller gets the current
     * order. Each entry is a new ServerStoreImages holding the URL; the stored images, which come
     * first in the same order, keep their ids. selectImageInfo and its image list must be non-null
     * here.
     */
    private void back(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (selectImageInfo.getImgPath() == null) { // 控件还没有值
            selectImageInfo.setImgPath(new ArrayList<ServerStoreImages>());
        }
        // The stored images are copied before the clear so their ids can still be read while the
        // list is refilled.
        ArrayList<ServerStoreImages> stored = new ArrayList<>(selectImageInfo.getImgPath());
        selectImageInfo.getImgPath().clear();
        for (int i = 0; i < mUpdateImageList.size(); i++) {
            ServerStoreImages serverStoreImages = new ServerStoreImages();
            serverStoreImages.setUrlFileName(mUpdateImageList.get(i));
            // Ids pair by index. Example: stored A(id 1) and B(id 2) with the list [A, B, C] gives
            // A→1, B→2 and C→null. This holds only while stored images stay at the front in their
            // original order.
            serverStoreImages.setId(i < stored.size() ? stored.get(i).getId() : null);
            selectImageInfo.getImgPath().add(serverStoreImages);
        }
        bundle.putSerializable("IMAGE_PICK_NAME", selectImageInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//新增照片
        // Only results for the picker's request code that carry data are taken; a cancelled pick
        // leaves the list unchanged.
        if (requestCode == REQUEST_CODE_IMAGE_CHOOSE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // New paths go after the existing ones. The picker's photo count was capped at nine
            // minus the current size, so the list stays at nine or fewer.
            mUpdateImageList.addAll(photos);
            mImagePickerAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grid adapter over the activity's image list. It adds one add-tile cell after the images
     * until the list reaches maxCount.
     */
    class ImagePickerAdapter extends BaseAdapter {

        private Context mContext;

        private List<String> mList;

        private LayoutInflater inflater;
        /**
         * Caps the cell count in getCount. The activity's full check and the picker count use
         * their own literal 9, so changing this alone does not change how many photos can be
         * picked.
         */
        private int maxCount = 9;

        public ImagePickerAdapter(Context mContext, List<String> mList) {
            this.mContext = mContext;
            this.mList = mList;
            inflater = LayoutInflater.from(mContext);

        }

        @Override
        public int getCount() {
            // Worked values: a null list gives 1 cell (the add tile), 3 images give 4 and 8 give
            // 9. With 9 images, 1 + 9 = 10 is over maxCount, so the grid has 9 cells and no add
            // tile.
            int count = 1;
            if (mList != null) {
                count = 1 + mList.size();
            }
            //设置个数最多为maxCount个
            if (count > maxCount) {
                return (mList == null) ? 0 : mList.size();
            } else {
                return count;
            }
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are recycled through the Holder tag, so the delete icon, its listener, the
            // background and the image are all set again on each call.
            Holder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_image_picker, null, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Cells at an index inside the list show an image with its delete icon; the cell past
            // the end is the add tile.
            if (mList != null && mList.size() > 0 && position < mList.size()) {//显示图片及删除按钮
                holder.idIVDel.setVisibility(View.VISIBLE);
                //点击删除图片
                holder.idIVDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remote (http/https) images need a confirmed server delete. Local picks
                        // are only dropped from the list. The id is read from the same position in
                        // selectImageInfo's image list, which holds the stored images in mList's
                        // order (local picks come after them, and a delete removes from both).
                        if (mList.get(position).startsWith("http://") || mList.get(position).startsWith("https://")){
                            // The dialog only starts the delete. This list and the grid change
                            // later, in deleteImage's success path, so the notifyDataSetChanged
                            // after this branch redraws an unchanged list.
                            String deleteImageUrl = selectImageInfo.getDeleteImageUrl();
                            String formId = selectImageInfo.getFormId() == null ? "" :selectImageInfo.getFormId();
                            String id = selectImageInfo.getImgPath().get(position).getId() == null ? "" :selectImageInfo.getImgPath().get(position).getId();
                            String controlId = selectImageInfo.getControlId() == null ? "" :selectImageInfo.getControlId();
                            // The token is read from SPreUtils under the key "token". The URL is
                            // passed so that deleteImage removes the entry by matching its URL
                            // rather than by position.
                            showDeleteImgDialog(deleteImageUrl,formId,controlId,id, SPreUtils.getString("token"),mList.get(position));
                        }else {
                            mList.remove(position);
                        }

                        notifyDataSetChanged();
                    }
                });
                //设置背景
                if ((mList.get(position).startsWith("http://") || mList.get(position).startsWith("https://"))){
                    // Remote images get the shape_img_bg background and local picks none, which
                    // marks which images are already stored.
                    holder.idRlContainer.setBackgroundResource(R.drawable.shape_img_bg);
                }else {
                    holder.idRlContainer.setBackground(null);
                }
                //显示图片
                GlideApp.with(mContext)
                        .asBitmap()
                        .load(mList.get(position))
                        .placeholder(R.drawable.ic_img_load)
                        .error(R.drawable.ic_img_load)
                        .into(holder.idIVPic);
                if (position == mList.size()) {
                    holder.idIVPic.setImageResource(R.mipmap.image_show_picker_add);
                }
            } else {//不显示删除图片
                // Add tile: no delete icon, and the add image replaces whatever a recycled view
                // showed before.
                holder.idIVDel.setVisibility(View.GONE);
                holder.idIVPic.setImageResource(R.mipmap.image_show_picker_add);
            }

            return convertView;
        }

        /**
         * Caches the cell's image, delete icon and container so getView avoids repeated
         * findViewById calls on recycled views.
         */
        class Holder{
            AppCompatImageView idIVPic;
            AppCompatImageView idIVDel;
            RelativeLayout idRlContainer;
            private Holder(View view){
                idIVPic = view.findViewById(R.id.pic_iv);
                idIVDel = view.findViewById(R.id.id_iv_del);
                idRlContainer = view.findViewById(R.id.id_rl_container);
            }
        }

        public int getMaxCount() {
            return maxCount;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }

    /**
     * 显示删除图片的Dialog
     */
    private void showDeleteImgDialog(final String deleteImageUrl, final String formId, final String controlId, final String id, final String token, final String url){
        // A new dialog view and CustomAlertDialog are built on every call and stored in the
        // fields, replacing the ones from any earlier call.
        View view = View.inflate(this, R.layout.dialog_delete_image,null);
        idTvDeleteTitle = view.findViewById(R.id.id_tv_delete_title);
        btDialogCancelDeleteImg = view.findViewById(R.id.bt_dialog_cancel_delete_img);
        btDialogSureDeleteImg = view.findViewById(R.id.bt_dialog_sure_delete_img);
        mAlertDialog = new CustomAlertDialog.Builder(this)
                .setContentView(view)
                .warpScreen()
                .create();

        btDialogCancelDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        btDialogSureDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the POST and closes the dialog at once; the result is handled
                // in deleteImage's callbacks.
                deleteImage(deleteImageUrl,formId,controlId,id,token,url);
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Posts to deleteImageUrl with the base server address prefixed, and sends it as a parameter
     * too. Empty strings stand in for a missing form, control or image id.
     */
    private void deleteImage(String deleteImageUrl, String formId, String controlId, String id, String token,final String url){
        OkHttpUtils.post().url(CheckedUtils.addBaseServerIP(deleteImageUrl))
                .addParams("deleteImageUrl",deleteImageUrl)
                .addParams("formId",formId)
                .addParams("controlId",controlId)
                .addParams("id",id)
                .addParams("token",token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the list is left as it is; only the loading dialog
                        // reports failure.
                        loadingDialog.loadFailed();
                        loadingDialog.close();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e(response);
                        BaseResultData baseResultData = GsonUtil.jsonToBean(response, BaseResultData.class);
                        // Result code 1 counts as success. Any other code only shows the server's
                        // message, and the image stays in the grid and in selectImageInfo.
                        if (baseResultData.getResultCode() == 1){
                            for (int i = 0;i < mUpdateImageList.size();i++){
                                // The match ignores case, and only the first match is removed, so
                                // a duplicate URL stays in the list. The stored image at the same
                                // position goes too, so the two lists stay in step.
                                if (mUpdateImageList.get(i).equalsIgnoreCase(url)){
                                    mUpdateImageList.remove(i);
                                    selectImageInfo.getImgPath().remove(i);
                                    break;
                                }
                            }
                            ToastUtils.showCenterToast(ImagePickerActivity.this,baseResultData.getResultMsg());
                            mImagePickerAdapter.notifyDataSetChanged();
                            loadingDialog.loadSuccess();
                            loadingDialog.close();
                        }else {
                            ToastUtils.showCenterToast(ImagePickerActivity.this,baseResultData.getResultMsg());
                        }
                    }
                });
    }
}
