/*
 * Shows one vertical list of notice rows and requests the first page when the screen is set up; no
 * listener asks for more. The query sent to the presenter asks for page 1 of 20 rows, with
 * eventType and type both set to 1, plus the stored token. Incoming rows are appended to the same
 * list the adapter was built on, and the adapter is then told to redraw.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.adapter.MsgNoticeAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter.impl.MsgNoticePresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.view.IMsgNoticeView;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 通知公告列表
 */

public class MsgNoticeActivity extends BaseMvpActivity<IMsgNoticeView, MsgNoticePresenterImpl> implements IMsgNoticeView {
    private RecyclerView idRvNoticeMsgContent;
    /**
     * Shared with the adapter: rows are added to this same list rather than replaced, so the
     * adapter sees them after notifyDataSetChanged.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean> mDataSource;
    private MsgNoticeAdapter mMsgNoticeAdapter;
    private WeakHashMap<String, String> query = new WeakHashMap<String,String>();
    private int currentPage = 1;
    private int pageSize = 20;
    private String type="1";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_msg_notice_layout);
        idRvNoticeMsgContent = findViewById(R.id.id_rv_msg_notice_content);
    }

    @Override
    protected void initData() {
        mDataSource = new ArrayList<>();
        mMsgNoticeAdapter = new MsgNoticeAdapter(this,mDataSource);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        idRvNoticeMsgContent.setAdapter(mMsgNoticeAdapter);
        idRvNoticeMsgContent.setLayoutManager(layoutManager);

        query.put("token",SPreUtils.getString("token"));
        query.put("currentPage",""+currentPage);
        query.put("pageSize",""+pageSize);
        query.put("eventType","1");
        query.put("type",""+type);
        mPresent.loadData(query);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected MsgNoticePresenterImpl createPresent() {
        return new MsgNoticePresenterImpl(this);
    }

    /**
     * 设置数据源
     * @param dataSource
     * @param countSize
     */
    @Override
    public void setDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean> dataSource, int countSize) {

        // containsAll skips a batch only if every row is already present: an empty batch adds
        // nothing, while a batch with one new row among 19 old ones adds all 20.
        if(!(mDataSource.containsAll(dataSource)))
        {
            mDataSource.addAll(dataSource);
            LogUtils.e("mdata"+mDataSource.size());
            mMsgNoticeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 清除数据源
     */
    @Override
    public void clearData() {
        // Empties the shared list in place so the adapter keeps the same reference.
        mDataSource.clear();
        mMsgNoticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSearchDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> dataSource, int searchCountSize) {

    }

    @Override
    public void closeRefreshUI() {

    }


}
