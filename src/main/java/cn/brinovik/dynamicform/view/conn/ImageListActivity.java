/*
 * Shows server-stored images in a four-column vertical grid and opens a large-photo viewer when
 * any image is tapped. The list arrives inside a SelectImageInfo passed as the "IMAGE_PICK_NAME"
 * extra and is copied into mDetailImageList. Both the adapter and the tap handler read that list.
 * Each tap sends every image's full URL to ShowBigPhotoActivity under "IMAGE_LIST_NAME".
 */
package cn.brinovik.dynamicform.view.conn;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.conn.base.BaseActivity;
import cn.brinovik.conn.manager.GlideApp;
import cn.brinovik.conn.utils.CheckedUtils;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.customgridview.CustomGridView;
import cn.brinovik.dynamicform.viewinfo.SelectImageInfo;
import cn.brinovik.dynamicform.viewinfo.ServerStoreImages;

import com.yth.dynamicform.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageListActivity extends BaseActivity {
    private RecyclerView idRvShowImageListImageView;


    private CustomGridView idCgvImageListImageView;
    private AppCompatButton idBtnSaveImageListView;
    private ArrayList<ServerStoreImages> mDetailImageList;
    private SelectImageInfo selectImageInfo;

    /**
     * Created when the activity is constructed, but it keeps no data of its own and reads
     * mDetailImageList when binding, so the list must be filled before the RecyclerView asks for
     * items.
     */
    private ImageListAdapter mImageListAdapter = new ImageListAdapter();


    @Override
    protected void initView() {
        
        setContentView(R.layout.activity_image_list_layout);
        idRvShowImageListImageView = findViewById(R.id.id_rv_show_image_list_image_view);
    }

    @Override
    protected void initData() {
        selectImageInfo = (SelectImageInfo) getIntent().getSerializableExtra("IMAGE_PICK_NAME");

        // Always a non-null list; a missing extra or a null imgPath leaves it empty, giving an
        // empty grid.
        mDetailImageList = new ArrayList<>();

        if (selectImageInfo != null) {
            ArrayList<ServerStoreImages> imgPath = selectImageInfo.getImgPath();
            if (imgPath != null) {
                mDetailImageList.addAll(imgPath);
                // Logs the incoming list as JSON at error level, only when it is non-null.
                LogUtils.e(GsonUtil.objectToJsonString(imgPath));
            }
        }

        // Four spans per row, so for example nine images fill rows of 4, 4 and 1.
        idRvShowImageListImageView.setLayoutManager(new GridLayoutManager(this,4, LinearLayoutManager.VERTICAL,false));
        idRvShowImageListImageView.setAdapter(mImageListAdapter);
    }

    @Override
    protected void initListener() {

    }


    class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder>{
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the application context and a null parent, so the item root's layout_
            // attributes are not applied.
            View view = View.inflate(getApplicationContext(), R.layout.item_image_show, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ServerStoreImages serverStoreImages = mDetailImageList.get(position);
            String fileName = serverStoreImages.getUrlFileName();
            // Each stored file name is turned into a URL by CheckedUtils.addBaseServerIP; if Glide
            // fails to load it, the ic_img_load drawable is shown.
            String url = CheckedUtils.addBaseServerIP(fileName);
            GlideApp.with(getApplicationContext())
                    .load(url).error(R.drawable.ic_img_load).into(holder.picIv);

            // Set again on every bind, which replaces the listener left on a recycled holder.
            holder.picIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL list is rebuilt from the whole list on each tap, so the viewer gets
                    // every image in order; the tapped position is not passed.
                    HashMap imageMap = new HashMap<>();
                    ArrayList<String> imageNames = new ArrayList<>();

                    for (ServerStoreImages serverStoreImages : mDetailImageList) {
                        imageNames.add(CheckedUtils.addBaseServerIP(serverStoreImages.getUrlFileName()));
                    }
                    imageMap.put("IMAGE_LIST_NAME", imageNames);
                    IntentUtils.startActivityWithDatas(ImageListActivity.this, ShowBigPhotoActivity.class, imageMap);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, which can only happen before initData assigns it.
            return mDetailImageList == null ? 0 : mDetailImageList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private AppCompatImageView picIv;

            private ViewHolder(@NonNull View itemView) {
                super(itemView);
                picIv = itemView.findViewById(R.id.pic_iv);

            }
        }
    }
}
