/*
 * Shows recent messages grouped into sections, loaded page by page from the presenter with
 * pull-to-refresh and load-more. One query map holds the saved token, page number, page size and
 * fixed eventType 1 and type 4, and every request reuses it. The presenter answers through the
 * IMsgNoticeView callbacks: setDataSource appends rows, clearData empties them and closeRefreshUI
 * stops the spinners. Each row in the list is drawn by NewMsgSectionAdapter, which nests its own
 * short list per section.
 */
package cn.brinovik.app.rdp.dynamicformandroid.newsmsg;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.newsmsg.adapter.NewMsgSectionAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter.impl.MsgNoticePresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.view.IMsgNoticeView;
import cn.brinovik.conn.utils.SPreUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 *@desc: AndroidProject-cn.brinovik.app.rdp.dynamicformandroid.newsmsg-NewsMsgActivity
 * 点击首页数据之后 进入的最近消息页面参数
 */
public class NewsMsgActivity extends BaseMvpActivity<IMsgNoticeView, MsgNoticePresenterImpl>
        implements IMsgNoticeView {

    private RecyclerView idRvNewsMsgContent;
    private SmartRefreshLayout idSrlContentNewsMsg;
    private NewMsgSectionAdapter mNewMsgSectionAdapter;
    /**
     * Shared by initData and both listeners; after the first load only currentPage is rewritten,
     * so later requests keep the token and filters put here in initData.
     */
    private WeakHashMap<String, String> query = new WeakHashMap<>();
    /**
     * One-based page index: starts at 1, goes up by one on each load-more and goes back to 1 on
     * refresh.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * The adapter holds this same list instance, so rows must be added or cleared in place and the
     * adapter notified, never replaced with a new list.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean> mDataSource;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_news_msg_layout);
        idRvNewsMsgContent = findViewById(R.id.id_rv_news_msg_content);
        idSrlContentNewsMsg = findViewById(R.id.id_srl_content_news_msg);
    }

    /**
     * Relies on the views found in initContentView, so it must run after that method.
     */
    @Override
    protected void initData() {
        mDataSource = new ArrayList<>();
        mNewMsgSectionAdapter = new NewMsgSectionAdapter(this, mDataSource);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL,
                false);
        idRvNewsMsgContent.setAdapter(mNewMsgSectionAdapter);
        idRvNewsMsgContent.setLayoutManager(manager);

        // The token is read once here and reused for every later page and refresh.
        query.put("token", SPreUtils.getString("token"));
        query.put("currentPage", currentPage + "");
        query.put("pageSize", pageSize + "");
        query.put("eventType", 1 + "");
        query.put("type", 4 + "");
        // First request: page 1 with 20 rows.
        mPresent.loadData(query);
    }

    @Override
    protected MsgNoticePresenterImpl createPresent() {
        return new MsgNoticePresenterImpl(this);
    }

    @Override
    protected void initListener() {
        idSrlContentNewsMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page goes up before the request whatever the result, so after the first page
                // a load-more asks for page 2, then 3.
                currentPage++;
                query.put("currentPage", currentPage + "");
                mPresent.loadData(query);
            }
        });

        idSrlContentNewsMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Asks for page 1 again, and its rows replace the ones shown.
                currentPage = 1;
                // Emptying first means the page-1 rows that come back are checked in setDataSource
                // against an empty list, so they are added.
                clearData();
                query.put("currentPage", currentPage + "");
                mPresent.loadData(query);
            }
        });
    }

    @Override
    public void setDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean> dataSource, int total) {
        // Adds the batch only when the list does not already hold every row in it, compared with
        // equals. An empty batch is never added, because containsAll of an empty list is true.
        if (!mDataSource.containsAll(dataSource)){
            mDataSource.addAll(dataSource);
            mNewMsgSectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSearchDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> searchDataSource, int total) {
    }

    @Override
    public void closeRefreshUI() {
        // Ends both the load-more and the refresh animation with no delay, since this one callback
        // closes whichever was running.
        idSrlContentNewsMsg.finishLoadMore(0);
        idSrlContentNewsMsg.finishRefresh(0);
    }

    @Override
    public void clearData() {
        mDataSource.clear();
        mNewMsgSectionAdapter.notifyDataSetChanged();
    }
}
