/*
 * Lists the notices of one section, with a search box that swaps in a second list for title search
 * results. Both lists are paged with the same initQuery parameters: token, page, page size 15, the
 * section type from the launching intent and a title. Each list has its own page counter and
 * refresh layout: pull down reloads page 1 and drops what is shown, and pull up moves to the next
 * page. Rows are appended through setDataSource or setSearchDataSource, and the two closing
 * methods stop the matching layout's indicators.
 */
package cn.brinovik.app.rdp.dynamicformandroid.noticemgs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.adapter.SearchMsgAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.adapter.SectionMsgAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.model.MsgSectionInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.presenter.impl.MsgNoticeSectionPresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.noticemgs.view.IMsgNoticeSectionView;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.back.BackView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 通知公告列表
 */

public class MsgNoticeSectionActivity extends BaseMvpActivity<IMsgNoticeSectionView, MsgNoticeSectionPresenterImpl> implements IMsgNoticeSectionView {
    private BackView idBvTitleMsgNoticeSection;
    private SearchView idEtNoticeMsgSearch;
    private RecyclerView idRvNoticeMsgContent;
    /**
     * Rows of the main list, shared with SectionMsgAdapter, which is built on this list in
     * initData.
     */
    private List<MsgSectionInfoModel.ResultDataBean.RowsBean> mDataSource;
    private SectionMsgAdapter mNoticeMsgAdapter;
    /**
     * Parameters of the main list; replaced in initData and then updated in place by paging and
     * refresh.
     */
    private WeakHashMap<String, String> query = new WeakHashMap<String, String>();
    private int currentPage = 1;
    private int pageSize = 15;
    private String type = "0";
    private SmartRefreshLayout idSrlContentNoticeMsg;
    /**
     * Parameters of the current search; it stays null until the first submit, and the search
     * listeners check for that.
     */
    private WeakHashMap<String, String> searchQuery;
    /**
     * Search results accumulated across pages. Only setSearchDataSource adds to this list; a new
     * search or a refresh clears it.
     */
    private List<MsgSectionInfoModel.ResultDataBean.RowsBean> mContentBeans = new ArrayList<>();
    private int countSize = 0;
    /**
     * Total rows reported with the last search page; load-more turns it into a page count.
     */
    private int searchCountSize;
    private SearchMsgAdapter mSearchAdapter;
    private RecyclerView idRvSearchMsgNoticeMsgContent;
    private SmartRefreshLayout idSrSearchMsglContentNoticeMsg;
    /**
     * Each submit or refresh starts again at page 1 (pages start at 1, as in the main list). Each
     * later load-more increments the page before requesting.
     */
    private int searchCurrentPage =0;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_notice_msg_layout);
        idBvTitleMsgNoticeSection = findViewById(R.id.id_bv_title_msg_notice_section);
        idEtNoticeMsgSearch = findViewById(R.id.id_et_notice_msg_search);
        idRvNoticeMsgContent = findViewById(R.id.id_rv_notice_msg_content);
        idSrlContentNoticeMsg = findViewById(R.id.id_srl_content_notice_msg);

        idRvSearchMsgNoticeMsgContent = findViewById(R.id.id_rv_search_msg_search_content);
        idSrSearchMsglContentNoticeMsg = findViewById(R.id.id_srl_search_content_msg_search);

    }

    @Override
    protected void initData() {
        mDataSource = new ArrayList<>();
        // The title shown in the back bar comes from the searchTitle intent extra.
        String searchTitle = getIntent().getStringExtra("searchTitle");
        idBvTitleMsgNoticeSection.setBackTitle(searchTitle);
        mNoticeMsgAdapter = new SectionMsgAdapter(this, mDataSource);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        idRvNoticeMsgContent.setAdapter(mNoticeMsgAdapter);
        idRvNoticeMsgContent.setLayoutManager(layoutManager);
        // The first page loads once at setup, with an empty title.
        query = initQuery(currentPage, "");
        mPresent.loadData(query);
    }

    /**
     * 参数
     */
    private WeakHashMap<String, String> initQuery(int curPage, String title) {
        WeakHashMap<String, String> query = new WeakHashMap<>();
        // Re-reads the sectionType extra on each call and stores it in type, so main and search
        // queries carry the same section.
        type = getIntent().getStringExtra("sectionType");
        query.put("token", SPreUtils.getString("token"));
        query.put("currentPage", "" + curPage);
        query.put("pageSize", "" + pageSize);
        query.put("sectionType", type);
        // The main list passes an empty title; a search submit passes the typed text.
        query.put("titleSearch", title);

        return query;
    }

    /**
     * 监听
     */
    @Override
    protected void initListener() {
        //上拉加载
        idSrlContentNoticeMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            /**
             * 加载更多通告数据
             * @param refreshLayout
             */
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The main list has no upper bound: each pull-up requests the next page, and
                // setDataSource decides whether anything is added.
                currentPage = currentPage + 1;
                query.put("currentPage", "" + currentPage);
                mPresent.loadData(query);
            }
        });

        //下拉刷新
        idSrlContentNoticeMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Asks for page 1 again, and its rows replace the ones shown.
                currentPage = 1;
                // Cleared before the request so page 1 rows are not appended after the old ones.
                clearData();
                query.put("currentPage", "" + currentPage);
                mPresent.loadData(query);
            }
        });

        /**
         * 搜索结果下拉刷新
         */
         idSrSearchMsglContentNoticeMsg.setOnRefreshListener(new OnRefreshListener() {
             @Override
             public void onRefresh(RefreshLayout refreshLayout) {
                 // Page 1 of the same search again, replacing the rows shown. searchQuery is built
                 // by onQueryTextSubmit; before the first submit there is no search to reload.
                 if (searchQuery == null) {
                     idSrSearchMsglContentNoticeMsg.finishRefresh(0);
                     return;
                 }
                 searchCurrentPage = 1;
                 mContentBeans.clear();
                 searchQuery.put("currentPage", "" + searchCurrentPage);
                 mPresent.loadSearchData(searchQuery);
             }
         });

        /**
         * 搜索结果上拉加载
         */
        idSrSearchMsglContentNoticeMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: a total of 31 and pageSize 15 give ceil(2.07) = 3 pages. A total of 0
                // gives pageCount 0, which does not block the request. Before the first submit
                // there is no search to page. finishLoadMore(0) closes the indicator without delay.
                int pageCount = (int) Math.ceil((double) searchCountSize / pageSize);// 搜索结果的总页数
                if (searchQuery == null || pageCount != 0 && searchCurrentPage > pageCount) {
                    idSrSearchMsglContentNoticeMsg.finishLoadMore(0);
                } else {
                    // Worked case: after a submit, the first pull-up always requests page 2, since
                    // blocking needs searchCurrentPage above pageCount and a nonzero pageCount is
                    // at least 1.
                    searchCurrentPage = searchCurrentPage + 1;
                    searchQuery.put("currentPage", "" + searchCurrentPage);
                    mPresent.loadSearchData(searchQuery);
                }
            }
        });

        //搜索
        idEtNoticeMsgSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Shows the search list in place of the main one. A new search starts again at
                // page 1 with the earlier results dropped. Returning false keeps SearchView's
                // default submit handling.
                idSrSearchMsglContentNoticeMsg.setVisibility(View.VISIBLE);
                idSrlContentNoticeMsg.setVisibility(View.GONE);
                searchCurrentPage = 1;
                mContentBeans.clear();
                searchQuery = initQuery(searchCurrentPage,query);
                mPresent.loadSearchData(searchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Lists switch as soon as the text changes; clearing the box shows the main list
                // again but keeps searchQuery and the old results.
                if(TextUtils.isEmpty(newText))
                {
                    idSrlContentNoticeMsg.setVisibility(View.VISIBLE);
                    idSrSearchMsglContentNoticeMsg.setVisibility(View.GONE);
                } else
                {
                    idSrlContentNoticeMsg.setVisibility(View.GONE);
                    idSrSearchMsglContentNoticeMsg.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    protected MsgNoticeSectionPresenterImpl createPresent() {
        return new MsgNoticeSectionPresenterImpl(this);
    }

    /**
     * 设置数据
     *
     * @param dataSource
     * @param countSize
     */
    @Override
    public void setDataSource(List<MsgSectionInfoModel.ResultDataBean.RowsBean> dataSource, int countSize) {
        // A batch is skipped only if every row is already shown: an empty batch adds nothing, and
        // a batch with any new row is appended whole.
        if (!(mDataSource).containsAll(dataSource)) {
            mDataSource.addAll(dataSource);
            mNoticeMsgAdapter.notifyDataSetChanged();
        }
        LogUtils.e("resultData" + dataSource.size());
    }

    /**
     * 清除数据
     */
    @Override
    public void clearData() {
        // Clears in place so the adapter keeps pointing at mDataSource.
        mDataSource.clear();
        mNoticeMsgAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索数据
     *
     * @param dataSource
     * @param searchCountSize
     */
    @Override
    public void setSearchDataSource(List<MsgSectionInfoModel.ResultDataBean.RowsBean> dataSource, int searchCountSize) {
        // Stored before the rows are handled, so a null or empty batch still updates the total
        // used by load-more.
        this.searchCountSize = searchCountSize;

        // Null batches are ignored; otherwise the main list's containsAll rule applies to the
        // accumulated search rows.
        if(dataSource!=null&&!mContentBeans.containsAll(dataSource))
        {
            mContentBeans.addAll(dataSource);
        }

        // A new adapter and layout manager are set on every call, both bound to mContentBeans, so
        // the list shows the full accumulation.
        LinearLayoutManager lineManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSearchAdapter = new SearchMsgAdapter(this, mContentBeans);
        idRvSearchMsgNoticeMsgContent.setAdapter(mSearchAdapter);
        idRvSearchMsgNoticeMsgContent.setLayoutManager(lineManager);
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭刷新界面
     */
    @Override
    public void closeRefreshUI() {
        // Both indicators close with no delay, whichever gesture started the request.
        idSrlContentNoticeMsg.finishLoadMore(0);
        idSrlContentNoticeMsg.finishRefresh(0);
    }

    @Override
    public void closeSearchRefreshUI() {
        // The same for the search list, leaving the main list's indicators alone.
        idSrSearchMsglContentNoticeMsg.finishLoadMore(0);
        idSrSearchMsglContentNoticeMsg.finishRefresh(0);
    }
}
