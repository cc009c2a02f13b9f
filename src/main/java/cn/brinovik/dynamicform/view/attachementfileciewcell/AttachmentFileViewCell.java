/*
 * Read-only form cell that shows a label, an attachment's file name and an icon chosen from the
 * file extension. Each constructor inflates the layout and adds it as a child, then attaches a
 * click handler to the file name. setAttachmentFileInfo fills the label, name, url and type
 * together; tapping the name opens DetailActivity with the stored url. Font size, text color and
 * background setters skip zero or empty values, so they only change the look when given one.
 */
package cn.brinovik.dynamicform.view.attachementfileciewcell;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormReadCell;
import cn.brinovik.dynamicform.view.conn.DetailActivity;

import com.yth.dynamicform.R;

public class AttachmentFileViewCell extends ConnFormReadCell {
    /**
     * Held in this class and returned by the overrides below.
     */
    private String tag;
    private String sectionId;
    private String uuid;
    private int orderId;

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int getOrderId() {
        return orderId;
    }

    @Override
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getSectionId() {
        return sectionId;
    }

    @Override
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public AttachmentFileViewCell(Context context) {
        super(context);
        initView();
    }

    public AttachmentFileViewCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AttachmentFileViewCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private AppCompatTextView idTvLabelTextAttachmentFile;
    private AppCompatImageView idIvLabelImgAttachmentFile;
    private AppCompatTextView idTvFileNameAttachmentFile;
    private RelativeLayout idLlContainerAttachmentFile;


    private void initView() {
        // Inflated with no parent and then added, so the layout's root is attached to this cell as
        // a child view.
        View view = View.inflate(getContext(), R.layout.layout_attachment_file_cell_view, null);
        idTvLabelTextAttachmentFile = view.findViewById(R.id.id_tv_label_text_attachment_file);
        idIvLabelImgAttachmentFile = view.findViewById(R.id.id_iv_label_img_attachment_file);
        idTvFileNameAttachmentFile = view.findViewById(R.id.id_tv_file_name_attachment_file);
        idLlContainerAttachmentFile = view.findViewById(R.id.id_ll_container_attachment_file);
        addView(view);
        initListener();
    }

    private void initListener() {
        idTvFileNameAttachmentFile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url field is read when the tap happens, so a url set after construction is
                // the one passed under the key DETAIL_URL.
                Intent intent = new Intent(UIUtils.getContext(), DetailActivity.class);
                intent.putExtra("DETAIL_URL", url);
                // NEW_TASK lets startActivity be called from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }

    //    设置字体大小
    public void setTextFontSize(int fontSize) {
        // Zero leaves the current size; any other value goes to TextView.setTextSize, which reads
        // it as scaled pixels, so 14 gives 14sp to both texts.
        if (fontSize != 0) {
            idTvLabelTextAttachmentFile.setTextSize(fontSize);
            idTvFileNameAttachmentFile.setTextSize(fontSize);
        }
    }

    //    设置label字
    public void setLabelText(CharSequence charSequence) {
        // A null or empty label leaves the previous text in place, so this cannot clear the label.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        idTvLabelTextAttachmentFile.setText(charSequence);
    }

    //    设置附件文件名称
    public void setAttachmentFileName(CharSequence fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        idTvFileNameAttachmentFile.setText(fileName);
    }

    //    设置背景色
    public void setBackgroundColor(CharSequence charSequence) {
        // Empty input keeps the current background; otherwise the string is converted by UIUtils
        // and applied to the container, not to the cell itself.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        int color = UIUtils.stringToColor(charSequence);
        idLlContainerAttachmentFile.setBackgroundColor(color);
    }

    //    设置字的颜色
    public void setTextColor(CharSequence charSequence) {
        // Label and file name always get the same color.
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        int color = UIUtils.stringToColor(charSequence);
        idTvLabelTextAttachmentFile.setTextColor(color);
        idTvFileNameAttachmentFile.setTextColor(color);
    }

    //设置附件文件的信息  label  url 文件名称 文件类型
    public void setAttachmentFileInfo(String label, String url, String attachmentName, String attachmentType) {
        setLabelText(label);
        // url and fileType are stored even when null, while an empty label or name leaves the old
        // text shown.
        this.url = url;
        setAttachmentFileName(attachmentName);
        fileType = attachmentType;
        //  .docx .doc 图标都为：WORD图标
        if (".docx".equalsIgnoreCase(attachmentType) || ".doc".equalsIgnoreCase(attachmentType)) {
            idIvLabelImgAttachmentFile.setBackgroundResource(R.drawable.svg_word);
        } else if (".xlsx".equalsIgnoreCase(attachmentType) || ".xls".equalsIgnoreCase(attachmentType)) {
            idIvLabelImgAttachmentFile.setBackgroundResource(R.drawable.svg_excel_file);
        } else if (".pdf".equalsIgnoreCase(attachmentType)){
            idIvLabelImgAttachmentFile.setBackgroundResource(R.drawable.svg_pdf);
        } else if (".txt".equalsIgnoreCase(attachmentType)) {
            idIvLabelImgAttachmentFile.setBackgroundResource(R.drawable.svg_file_txt);
        } else {
            idIvLabelImgAttachmentFile.setBackgroundResource(R.drawable.svg_other_file);
        }
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String fileType;

    public String getFileType() {
        return fileType;
    }

    /**
     * Stores the type only; the icon is chosen only inside setAttachmentFileInfo.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Does nothing; this cell's text comes from setAttachmentFileInfo.
     */
    @Override
    public void setTextValue(String textValue) {
    }
}
