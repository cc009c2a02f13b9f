package cn.brinovik.app.rdp.dynamicformandroid.eventtodo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.adapter.EventTodoAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.adapter.SearchEventTodoAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model.EventTodoInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.presenter.impl.EventTodoPresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.eventtodo.view.IEventTodoView;
import cn.brinovik.conn.utils.SPreUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class EventTodoActivity extends BaseMvpActivity<IEventTodoView, EventTodoPresenterImpl> implements IEventTodoView {
    private SearchView                                                      idEtEventTodoSearch;
    private RecyclerView                                                    idRvEventTodoContent;
    private SmartRefreshLayout                                              idSrlContentEventTodo;
    private EventTodoAdapter                                                mEventTodoAdapter;
    /**
     * Same list object the main adapter reads, so rows are added here and the adapter is then
     * notified.
     */
    private List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean>    mDataSource;
    /**
     * Request map for the main list, built once in initData; later requests change only its
     * currentPage entry, so titleSearch stays empty.
     */
    private WeakHashMap<String, String>                                     query;
    private RecyclerView                                                    idRvSearchEventTodoContent;
    private SmartRefreshLayout                                              idSrlSearchContentEventTodo;
    /**
     * currentPage is the last main page requested; pageSize is 15 rows for both panels and sets
     * how reported totals turn into page counts.
     */
    private int currentPage = 1, pageSize = 15;
    private SearchEventTodoAdapter                                        mSearchAdapter;
    private List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean>   mContentBeans = new ArrayList<>();
    /**
     * Stays null until the first search submit; the search panel's refresh and load-more check it
     * before using it.
     */
    private WeakHashMap<String, String>                                    searchQuery;
    /**
     * Row totals reported with the last main and search results, used to work out how many pages
     * exist; countSize is 0 until the first main result arrives.
     */
    private int countSize        = 0, searchCountSize;
    private int searchCurrentPage = 0;

    @Override
    protected void initContentView() {
        // The layout must be set before the lookups below, and initData dereferences these view
        // fields.
        setContentView(R.layout.activity_event_todo_layout);
        idEtEventTodoSearch = findViewById(R.id.id_et_event_todo_search);
        idRvEventTodoContent = findViewById(R.id.id_rv_event_todo_content);
        idSrlContentEventTodo = findViewById(R.id.id_srl_content_event_todo);
        idRvSearchEventTodoContent = findViewById(R.id.id_rv_search_event_todo_content);
        idSrlSearchContentEventTodo = findViewById(R.id.id_srl_search_content_event_todo);

    }


    @Override
    protected void initData() {
        mDataSource = new ArrayList<>();
        mEventTodoAdapter = new EventTodoAdapter(this, mDataSource);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        idRvEventTodoContent.setAdapter(mEventTodoAdapter);
        idRvEventTodoContent.setLayoutManager(layoutManager);
        // The first main page is requested as soon as the list is wired; the search list only gets
        // rows after a submit.
        query = initQuery(currentPage, "");
        mPresent.loadData(query);

        mSearchAdapter = new SearchEventTodoAdapter(this, mContentBeans);
        idRvSearchEventTodoContent.setAdapter(mSearchAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        idRvSearchEventTodoContent.setLayoutManager(linearLayoutManager);

    }

    /**
     * Builds the request parameters for the given page and title search key.
     */
    private WeakHashMap<String, String> initQuery(int currentPage, String key) {
        WeakHashMap newQuery = new WeakHashMap();
        // The token is read when the map is built, so a map reused across pages keeps the token it
        // started with.
        newQuery.put("token", SPreUtils.getString("token"));
        newQuery.put("currentPage", currentPage + "");
        newQuery.put("pageSize", pageSize + "");
        newQuery.put("eventType", "1");
        newQuery.put("type", "3");
        // The key goes in unchanged; initData passes an empty string for the unfiltered list.
        newQuery.put("titleSearch", key);
        return newQuery;
    }

    @Override
    protected void initListener() {
        //初始化加载模块
        idSrlContentEventTodo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page count is the total divided by pageSize, rounded up: with countSize 31,
                // 31/15 = 2.07 gives 3. A count of 0 means no total is known yet, and loading goes
                // on. Otherwise a request is made while currentPage is 3 or less, and the spinner
                // closes at once when it is above.
                double newCountSize = (double) countSize / (double) pageSize;
                int pageCount = (int) Math.ceil(newCountSize);
                if (pageCount == 0 || currentPage <= pageCount) {
                    currentPage++;
                    query.put("currentPage", currentPage + "");
                    mPresent.loadData(query);
                } else {
                    idSrlContentEventTodo.finishLoadMore(0);
                }
            }
        });
        idSrlContentEventTodo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh asks for page 1 again, and its rows replace the ones shown.
                currentPage = 1;
                // Without this clear, setDataSource's containsAll check would find the page-1 rows
                // already present and skip them, leaving the old rows in place.
                mDataSource.clear();
                mEventTodoAdapter.notifyDataSetChanged();
                query.put("currentPage", currentPage + "");
                mPresent.loadData(query);
            }
        });


        //搜索模块
        idSrlSearchContentEventTodo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Search paging uses its own counter and total, kept apart from the main list.
                // Before the first submit there is no search to page.
                double newCountSize = (double) searchCountSize / (double) pageSize;
                // Same rounding as the main list, applied to searchCountSize.
                int pageCount = (int) Math.ceil(newCountSize);
                if (searchQuery != null && (pageCount == 0 || searchCurrentPage <= pageCount)) {
                    searchCurrentPage++;
                    searchQuery.put("currentPage", searchCurrentPage + "");
                    mPresent.loadSearchData(searchQuery);
                } else {
                    idSrlSearchContentEventTodo.finishLoadMore(0);
                }
            }
        });
        idSrlSearchContentEventTodo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // As for the main list: page 1 of the same search again, replacing the rows shown.
                // Before the first submit there is no search to reload.
                if (searchQuery == null) {
                    idSrlSearchContentEventTodo.finishRefresh(0);
                    return;
                }
                searchCurrentPage = 1;
                mContentBeans.clear();
                mSearchAdapter.notifyDataSetChanged();
                searchQuery.put("currentPage", searchCurrentPage + "");
                mPresent.loadSearchData(searchQuery);
            }
        });

        idEtEventTodoSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting shows the search panel and hides the main list. A new search starts
                // again at page 1 (as the main list) with the earlier results dropped.
                idSrlSearchContentEventTodo.setVisibility(View.VISIBLE);
                idSrlContentEventTodo.setVisibility(View.GONE);
                searchCurrentPage = 1;
                mContentBeans.clear();
                mSearchAdapter.notifyDataSetChanged();
                // A fresh map replaces the old one, so later paging and refresh in the search
                // panel carry this key.
                searchQuery = initQuery(searchCurrentPage, s);
                mPresent.loadSearchData(searchQuery);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the text brings the main list back; any other text shows the search
                // panel, which still holds the last submitted results until the next submit.
                if (TextUtils.isEmpty(s)) {
                    idSrlContentEventTodo.setVisibility(View.VISIBLE);
                    idSrlSearchContentEventTodo.setVisibility(View.GONE);
                } else {
                    idSrlContentEventTodo.setVisibility(View.GONE);
                    idSrlSearchContentEventTodo.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });


    }

    @Override
    protected EventTodoPresenterImpl createPresent() {
        // The presenter is given this activity, which implements IEventTodoView.
        return new EventTodoPresenterImpl(this);
    }

    @Override
    public void setDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> contentBeans, int countSize) {
        // The total is stored even when no rows are added, so the next load-more uses it.
        this.countSize = countSize;
        // If every incoming row is already in the list (by equals) nothing is added and the
        // adapter is not notified; an empty page counts as already contained, so it changes
        // nothing.
        if (!mDataSource.containsAll(contentBeans)) {
            mDataSource.addAll(contentBeans);
            mEventTodoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSearchDataSource(List<EventTodoInfoModel.ResultDataBean.RowsBean.ContentBean> contentBeans, int countSize) {
        this.searchCountSize = countSize;
        // A null page is skipped, but the adapter is notified in every case, so rows cleared by a
        // submit or refresh are redrawn even when nothing is added.
        if (contentBeans != null && !mContentBeans.containsAll(contentBeans)) {
            this.mContentBeans.addAll(contentBeans);
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeSearchRefreshUI() {
        // Closes both the load-more and the refresh spinner with no delay, so one call serves
        // whichever gesture started the request.
        idSrlSearchContentEventTodo.finishLoadMore(0);
        idSrlSearchContentEventTodo.finishRefresh(0);
    }

    @Override
    public void closeRefreshUI() {
        // Same as closeSearchRefreshUI, for the main panel.
        idSrlContentEventTodo.finishLoadMore(0);
        idSrlContentEventTodo.finishRefresh(0);
    }
}
