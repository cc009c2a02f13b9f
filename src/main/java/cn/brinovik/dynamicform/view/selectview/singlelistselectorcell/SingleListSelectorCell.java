/*
 * A form cell with a label and a text field; touching the field opens a full-screen dialog where
 * one row is picked from a list. With a data source URL, opening the dialog clears the list and
 * asks the load listener for page 1, and load-more asks for later pages; the host hands rows back
 * through setDataSource with a total count that bounds paging. A search view in the dialog sends
 * queries through the search listener, and setSearchDataSource shows the results in a second list.
 * The selection list is shared by reference between this cell, the list adapter and the search
 * adapter. Leaving the dialog writes the selection into the field and the stored answer, then
 * fires the calculation listener.
 */
package cn.brinovik.dynamicform.view.selectview.singlelistselectorcell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.conn.TouchEventListener;
import cn.brinovik.dynamicform.view.form.OnCalculateListener;
import cn.brinovik.dynamicform.view.form.OnListSelectLoadDataListener;
import cn.brinovik.dynamicform.view.form.OnSearchDataListener;
import cn.brinovik.dynamicform.viewinfo.Rows;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yth.dynamicform.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleListSelectorCell extends ConnFormWriteCell<ArrayList<Rows>> {
    private AppCompatTextView idTvLabelTextSingleListSelectorCell;
    private AppCompatEditText idEtContentSingleListSelectorCell;
    private SingleListSelectorAdapter mSingleListSelectorAdapter;
    /**
     * Static, so the listener set through any instance is the one every instance's loadMore calls.
     * It must be set before a dialog with a data URL opens, because initDialog calls loadMore at
     * once.
     */
    private static volatile OnListSelectLoadDataListener mLoadDataListener;
    private View dialogView;
    private AppCompatTextView idIvBackSingleListSelectorCell;
    private RecyclerView idRvNameListSingleListSelectorCell;
    private SmartRefreshLayout idSrlListSingleListSelectorCell;
    /**
     * Only setValue fills this list, appending to it; getValues hands back the same list.
     */
    private ArrayList<Rows> values;
    /**
     * Called by calculation when the dialog closes with a non-empty selection, so
     * setCalculateListener must be called before that happens.
     */
    protected OnCalculateListener mCalculateListener;
    private LinearLayout idLlContainerSingleListSelectorCell;
    /**
     * Total row count given with the last setDataSource call; loadMore divides it by pageSize to
     * find the last page.
     */
    private int countSize;
    private SearchView idTvSearchSingleListSelectorCell;
    private RecyclerView idRVSearchContentSingleListSelectorCell;
    private SmartRefreshLayout idSrlSearchSingleListSelectorCell;
    private AppCompatTextView idTvCancelSearchSingleListSelectorCell;
    private String leftText;
    private OnSearchDataListener onSearchDataListener;
    private String searchTitle;
    private LinearLayoutManager llm;
    /**
     * A non-empty URL turns on paged remote loading in initDialog and clearing of the list in
     * back; the search request also receives it.
     */
    private String dataSourceUrl;
    /**
     * Sent as searchKey in the load map ("" when null) and as an argument to the search listener
     * (" " when null).
     */
    private String dataSourceSearch;
    /**
     * Total result count from the last setSearchDataSource call; bounds the search pages in
     * searchData.
     */
    private int searchCountItemSize;
    /**
     * Rows per page, sent as pageRows for list loads and as the page-size argument for searches.
     */
    private int pageSize = 20;
    /**
     * Next search page to request; query submit and search refresh reset it to 1, and each request
     * sent moves it forward.
     */
    private int searchPage = 1;

    /**
     * Every constructor ends in initView, so the views and the list adapter exist before any
     * setter runs.
     */
    public SingleListSelectorCell(Context context) {
        super(context);
        initView();
    }

    public SingleListSelectorCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SingleListSelectorCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ArrayList<Rows> getValues() {
        return values;
    }

    public void setValues(ArrayList<Rows> values) {
        this.values = values;
    }

    /**
     * Rows shown in the dialog's list. The adapter was built with this same instance, so the code
     * only ever changes it in place (clear, addAll) and then notifies the adapter.
     */
    private ArrayList<Rows> mDataSource = new ArrayList<>();
    /**
     * Next list page to request, starting at 1.
     */
    private int page = 1;

    //保存选中的item
    private volatile ArrayList<Rows> selectData = new ArrayList<>();

    /**
     * The argument is copied in only when it holds a row the current list lacks. With [A] held,
     * passing [B] gives [B]. Passing [] or a subset changes nothing, since containsAll is true.
     * Passing this same list is also a no-op copy, which matters because clear() would otherwise
     * empty the source before addAll.
     */
    public synchronized void setSelectData(ArrayList<Rows> selectData) {
        if (this.selectData == null) {
            this.selectData = new ArrayList<>();
        }
        if (selectData != null&&!this.selectData.containsAll(selectData)) {
            this.selectData.clear();
            this.selectData.addAll(selectData);
        }
        // An empty selection clears the field text. Otherwise the first row's title is shown.
        // Either way the list adapter works on this same list, which the search list also reads.
        int selectSize = this.selectData == null ? 0 : this.selectData.size();
        if (selectSize > 0) {
            //默认获取第一个答案
            idEtContentSingleListSelectorCell.setText(this.selectData.get(0).getTitle());
        } else {
            idEtContentSingleListSelectorCell.setText("");
        }
        mSingleListSelectorAdapter.setSelectData(this.selectData);


    }

    /**
     * The adapter is given the mDataSource and selectData instances themselves, so later in-place
     * edits to either list show up after a notify.
     */
    private void initView() {
        View rootView = View.inflate(getContext(), R.layout.layout_single_list_selector_cell_view, null);
        idLlContainerSingleListSelectorCell = rootView.findViewById(R.id.id_ll_container_single_list_selector_cell);
        idTvLabelTextSingleListSelectorCell = rootView.findViewById(R.id.id_tv_label_text_single_list_selector_cell);
        idEtContentSingleListSelectorCell = rootView.findViewById(R.id.id_et_content_single_list_selector_cell);
        addView(rootView);
        mSingleListSelectorAdapter = new SingleListSelectorAdapter(mDataSource, selectData);
        initListener();
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    public void setDataSourceUrl(String dataSourceUrl) {
        this.dataSourceUrl = dataSourceUrl;
    }

    public String getDataSourceSearch() {
        return dataSourceSearch;
    }

    public void setDataSourceSearch(String dataSourceSearch) {
        this.dataSourceSearch = dataSourceSearch;
    }

    /**
     * Sets only the visible text; the selection and the stored answer stay as they are.
     */
    @Override
    public void setTextValue(String value) {
        idEtContentSingleListSelectorCell.setText(value);
    }

    /**
     * The touch helper works out the gesture. moveListener builds and shows a fresh dialog on each
     * call, and touchListener only gives the field focus.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        TouchEventListener touchEventListener = new TouchEventListener();
        touchEventListener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                initDialog();
            }

            @Override
            public void touchListener() {
                idEtContentSingleListSelectorCell.requestFocus();
            }
        });
        idEtContentSingleListSelectorCell.setOnTouchListener(touchEventListener);
    }

    public ArrayList<Rows> getDataSource() {
        return mDataSource;
    }

    /**
     * The host calls this with a page of rows and the total count. The rows are appended when the
     * list is empty or when at least one of them is new; a page whose rows are all present already
     * is dropped. The adapter's own selection is then set back on it before the list is redrawn.
     */
    public void setDataSource(ArrayList<Rows> dataSource, int countSize) {
        this.countSize = countSize;
        if (mDataSource.size() == 0) {
            this.mDataSource.addAll(dataSource);
        } else {
            if (!mDataSource.containsAll(dataSource)) {
                this.mDataSource.addAll(dataSource);
            }
        }

        mSingleListSelectorAdapter.setSelectData(mSingleListSelectorAdapter.getSelectData());
        mSingleListSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Each open inflates a new dialog view, so the dialog view fields always point at the latest
     * dialog. setSearchDataSource and closeLoadAnimator use those fields, so they work only after
     * a dialog has been opened.
     */
    private void initDialog() {
        page = 1;
        dialogView = View.inflate(getContext(), R.layout.items_name_list_single_list_selector_cell, null);
        llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        idIvBackSingleListSelectorCell = dialogView.findViewById(R.id.id_iv_back_single_list_selector_cell);
        idTvSearchSingleListSelectorCell = dialogView.findViewById(R.id.id_tv_search_single_list_selector_cell);
        idRvNameListSingleListSelectorCell = dialogView.findViewById(R.id.id_rv_name_list_single_list_selector_cell);
        idSrlListSingleListSelectorCell = dialogView.findViewById(R.id.id_srl_list_single_list_selector_cell);
        idSrlSearchSingleListSelectorCell = dialogView.findViewById(R.id.id_srl_search_single_list_selector_cell);
        idTvCancelSearchSingleListSelectorCell = dialogView.findViewById(R.id.id_tv_cancel_search_single_list_selector_cell);
        idRVSearchContentSingleListSelectorCell = dialogView.findViewById(R.id.id_rv_search_content_single_list_selector_cell);
        idRvNameListSingleListSelectorCell.setAdapter(mSingleListSelectorAdapter);
        llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        idRvNameListSingleListSelectorCell.setLayoutManager(llm);
        mSingleListSelectorAdapter.notifyDataSetChanged();
        final CustomAlertDialog mAlertDialog = new CustomAlertDialog.Builder(getContext()).setContentView(dialogView).fullScreen().create();
        idRvNameListSingleListSelectorCell.setAdapter(mSingleListSelectorAdapter);
        idTvCancelSearchSingleListSelectorCell.setVisibility(View.GONE);
        // leftText comes from setLabelText, so the search hint names the field's label.
        idTvSearchSingleListSelectorCell.setQueryHint("请输入要搜索的" + getLeftText());
        idRvNameListSingleListSelectorCell.setLayoutManager(llm);
        mSingleListSelectorAdapter.notifyDataSetChanged();
        // Without a URL the list shows whatever setData or setDataSource supplied, and no
        // load-more or refresh listener is attached to it here.
        if (!TextUtils.isEmpty(getDataSourceUrl())) {
            mDataSource.clear();
            mSingleListSelectorAdapter.notifyDataSetChanged();
            page = 1;
            // Requests page 1; loadMore then moves page to 2, so the first load-more asks for page
            // 2.
            loadMore();
            idSrlListSingleListSelectorCell.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    loadMore();
                }
            });
            // Pull-to-refresh asks for page 1 again, and its rows replace the ones shown.
            idSrlListSingleListSelectorCell.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    mDataSource.clear();
                    mSingleListSelectorAdapter.notifyDataSetChanged();
                    page = 1;
                    loadMore();
                }
            });
        }
        // Outside touches are ignored, so the dialog closes only through back, which commits the
        // selection.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 acts on the first back press only. Returning false leaves
                // the key to the dialog's default handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    back(mAlertDialog);
                }
                return false;
            }
        });
        mAlertDialog.setOnclickListener(R.id.id_iv_back_single_list_selector_cell, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog.isShowing()) {
                    back(mAlertDialog);
                }
            }
        });

        // Load-more sends the current query again; searchData has already advanced searchPage past
        // the last page requested.
        idSrlSearchSingleListSelectorCell.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                searchData(idTvSearchSingleListSelectorCell.getQuery().toString());
            }
        });
        // searchData gets a new empty list, so the next setSearchDataSource sees a first page and
        // builds a new adapter over it.
        idSrlSearchSingleListSelectorCell.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                searchPage = 1;
                searchData = new ArrayList<>();
                searchData(idTvSearchSingleListSelectorCell.getQuery().toString());
            }
        });
        idTvSearchSingleListSelectorCell.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Same reset as refresh: a submitted query starts at page 1 with an empty result
                // list.
                searchPage = 1;
                searchData = new ArrayList<>();
                searchData(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The cancel view is shown only while the query has text.
                if (!TextUtils.isEmpty(newText)) {
                    idTvCancelSearchSingleListSelectorCell.setVisibility(View.VISIBLE);
                } else {
                    idTvCancelSearchSingleListSelectorCell.setVisibility(View.GONE);
                }
                return false;
            }
        });

        if (!mAlertDialog.isShowing()) mAlertDialog.show();
        // Clears the shared selection in place, so both adapters see the change. Once search
        // results are bound, SearchInfoAdapter sets its own click listener on this same view,
        // which replaces this one.
        idTvCancelSearchSingleListSelectorCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectData != null) {
                    selectData.clear();
                    mSingleListSelectorAdapter.setSelectData(selectData);
                    mSingleListSelectorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Called by the back button and the back key. getSelectData returns the adapter's list, which
     * is normally the same list as selectData, so setSelectData inside updateUI copies nothing and
     * only refreshes the text.
     */
    private void back(CustomAlertDialog mAlertDialog) {
        mAlertDialog.dismiss();
        // With a data URL, cleared so the next open reloads from page 1 and does not append to old
        // rows. Rows given by setData stay.
        if (!TextUtils.isEmpty(getDataSourceUrl())) {
            mDataSource.clear();
        }
        //重新计算
        updateUI(getSelectData());
        calculation(getSelectData());
        page = 1;
    }

    private ArrayList<Rows> searchData = new ArrayList<>();

    /**
     * Sends the search through the search listener: URL, form id, control id, page size and page
     * as strings, the query (" " when null), the search key, the stored token and the search
     * refresh layout. The listener must have been set; setOnSearchDataListener ignores null.
     */
    private void searchData(String query) {
        // Page limit from the server's total. With searchCountItemSize 45 and pageSize 20, maxPage is
        // ceil(2.25) = 3, so page 4 is refused. A total of 0 gives maxPage 0, which never stops
        // requests.
        double pageCountSize = (double) searchCountItemSize / (double) pageSize;
        int maxPage = (int) Math.ceil(pageCountSize);
        if (!(maxPage == 0) && searchPage > maxPage) {
            ToastUtils.showCenterToast(getContext(), "没有更多数据了");
            if (idSrlSearchSingleListSelectorCell != null) {
                idSrlSearchSingleListSelectorCell.finishLoadMore(0);
                idSrlSearchSingleListSelectorCell.finishRefresh(0);
            }
        } else {
            //搜索网络数据
            onSearchDataListener.onSearchDataListener(dataSourceUrl, formId, getUuid(),
                    "" + pageSize, "" + searchPage, query == null ? " " : query,
                    getDataSourceSearch() == null ? " " : getDataSourceSearch(), SPreUtils.getString("token"),
                    idSrlSearchSingleListSelectorCell);
            searchPage++;
        }

    }

    private void loadMore() {
        // Same paging rule as the search: countSize 45 with pageSize 20 allows pages 1 to 3. A count
        // of 0 leaves paging unbounded.
        double pageCountSize = (double) countSize / (double) pageSize;
        int maxPage = (int) Math.ceil(pageCountSize);
        if (!(maxPage == 0) && page > maxPage) {
            ToastUtils.showCenterToast(getContext(), "没有更多数据了");
            if (idSrlListSingleListSelectorCell != null) {
                idSrlListSingleListSelectorCell.finishLoadMore(0);
                idSrlListSingleListSelectorCell.finishRefresh(0);
            }
        } else {
            // The base map gains currentPage. The listener receives the refresh layout too, so it
            // can stop the loading animation when the data arrives.
            HashMap<String, String> map = getQueryMap();
            map.put("currentPage", page + "");
            mLoadDataListener.loadData(map, idSrlListSingleListSelectorCell);
            // page points at the next page to request. initDialog, refresh and back reset it to 1.
            page++;
        }
    }

    /**
     * Every null value is sent as "" and the token comes from stored preferences. currentPage is
     * not in this map; loadMore adds it.
     */
    public HashMap<String, String> getQueryMap() {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("controlId", getUuid() == null ? "" : getUuid());
        queryMap.put("formId", getFormId() == null ? "" : getFormId());
        queryMap.put("searchKey", getDataSourceSearch() == null ? "" : getDataSourceSearch());
        queryMap.put("searchTitle", getSearchTitle() == null ? "" : getSearchTitle());
        queryMap.put("token", SPreUtils.getString("token"));
        queryMap.put("dataSourceUrl", getDataSourceUrl() == null ? "" : getDataSourceUrl());
        queryMap.put("pageRows", pageSize + "");
        return queryMap;
    }

    //更新UI
    private void updateUI(ArrayList<Rows> rowsList) {
        setSelectData(rowsList);
        setDataValue(rowsList);
    }

    //联动计算
    private void calculation(ArrayList<Rows> values) {
        if (values != null && values.size() > 0) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("value", values);
            data.put("controlId", getUuid());
            data.put("formId", getFormId());
            data.put("token", SPreUtils.getString("token"));
            mCalculateListener.calculationEvent(data, getUuid(), getSectionId());
        }
    }

    //设置计算监听
    public void setCalculateListener(OnCalculateListener calculateListener) {
        if (calculateListener != null)
            mCalculateListener = calculateListener;
        else
            throw new IllegalArgumentException("calculateListener is empty listener");
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(String textColor) {
        if (!TextUtils.isEmpty(textColor)) {
            int color = UIUtils.stringToColor(textColor);
            idTvLabelTextSingleListSelectorCell.setTextColor(color);
            idEtContentSingleListSelectorCell.setTextColor(color);
        }

    }

    /**
     * 设置PLaceholder
     */
    public void setPlaceholder(String placeholder) {
        // An empty placeholder keeps the existing hint.
        if (!TextUtils.isEmpty(placeholder)) {
            idEtContentSingleListSelectorCell.setHint(placeholder);
        }
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(String backgroundColor) {
        // Only the container's background changes; an empty string is ignored.
        if (!TextUtils.isEmpty(backgroundColor)) {
            int color = UIUtils.stringToColor(backgroundColor);
            idLlContainerSingleListSelectorCell.setBackgroundColor(color);
        }
    }

    @Override
    public void setLabelText(String labelText) {
        this.leftText = labelText;
        if (!TextUtils.isEmpty(labelText)) {
            idTvLabelTextSingleListSelectorCell.setVisibility(View.VISIBLE);
            idTvLabelTextSingleListSelectorCell.setText(labelText);
        }
        super.setLabelText(labelText);
    }

    /**
     * 设置字体大小
     */
    public void setTextFontSize(int fontSize) {
        if (fontSize != 0) {
            idEtContentSingleListSelectorCell.setTextSize(fontSize);
            idTvLabelTextSingleListSelectorCell.setTextSize(fontSize);
        }
    }

    /**
     * 设置列表内容
     */
    @Override
    public void setValue(ArrayList<Rows> value) {
        if (value != null) {

            if (values == null) {
                values = new ArrayList<>();
            }

            values.addAll(value);
            mSingleListSelectorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends with no duplicate check and no change to countSize, unlike setDataSource.
     */
    public void setData(ArrayList<Rows> data) {
        this.mDataSource.addAll(data);
        mSingleListSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * 获取选中的数据
     */
    public synchronized ArrayList<Rows> getSelectData() {
        return mSingleListSelectorAdapter.getSelectData();
    }

    /**
     * 加载数据的回调
     */
    public void setLoadDataListener(OnListSelectLoadDataListener listener) {
        if (listener != null) {
            mLoadDataListener = listener;
        } else {
            throw new IllegalArgumentException("loadDataListener is empty listener");
        }
    }

    /**
     * Stops both animations on the dialog list's refresh layout. That field is set only in
     * initDialog.
     */
    public void closeLoadAnimator() {
        idSrlListSingleListSelectorCell.finishRefresh(0);
        idSrlListSingleListSelectorCell.finishLoadMore(0);
    }

    /**
     * 设置用户答案
     */
    @Override
    public void setDataValue(ArrayList<Rows> rowsList) {
        super.setDataValue(rowsList);
    }

    /**
     * 获取用户答案
     */
    @Override
    public ArrayList<Rows> getDataValue() {
        ArrayList<Rows> list = super.getDataValue();
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    /**
     * A null listener is ignored, so any previous listener stays.
     */
    public void setOnSearchDataListener(OnSearchDataListener onSearchDataListener) {
        if (onSearchDataListener != null)
            this.onSearchDataListener = onSearchDataListener;
    }

    /**
     * firstPage is worked out before appending, while searchData is still empty after a submit or
     * refresh. Rows are added only when at least one is new, the same rule setDataSource uses. The
     * count is stored last, for the next searchData call.
     */
    public void setSearchDataSource(ArrayList<Rows> searchDataSource, int countItemSize) {
        boolean firstPage = searchData.isEmpty() || idRVSearchContentSingleListSelectorCell.getAdapter() == null;
        if (!searchData.containsAll(searchDataSource)) {
            this.searchData.addAll(searchDataSource);
        }
        idSrlSearchSingleListSelectorCell.setVisibility(View.VISIBLE);
        idRVSearchContentSingleListSelectorCell.setVisibility(View.VISIBLE);
        // A new adapter on a search's first page; later pages are added to it, so the list keeps
        // its place. It reads searchData and the list adapter's selection list directly, so
        // changes show in both.
        if (firstPage) {
            idRVSearchContentSingleListSelectorCell.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            idRVSearchContentSingleListSelectorCell.setAdapter(new SearchInfoAdapter(getContext(), searchData, mSingleListSelectorAdapter.getSelectData(), idTvCancelSearchSingleListSelectorCell));
        } else {
            idRVSearchContentSingleListSelectorCell.getAdapter().notifyDataSetChanged();
        }
        this.searchCountItemSize = countItemSize;
    }

    /**
     * Shows one search result per row with a checkbox and keeps a single choice. Clicking a row
     * either makes its item the only selection or removes it, and then every row is redrawn.
     */
    private class SearchInfoAdapter extends RecyclerView.Adapter<SearchInfoAdapter.Holder> {

        private Context mContext;

        /**
         * Cleared before every put, so it holds at most one position.
         */
        private SparseBooleanArray mCheckStates = new SparseBooleanArray();
        private ArrayList<Rows> searchSelectData = new ArrayList<>();
        //存更新过的checkbox状态
        private SparseBooleanArray keep = new SparseBooleanArray();
        private ArrayList<Rows> dataSource = new ArrayList<>();
        private AppCompatTextView idTvDelete;

        /**
         * Both lists are kept by reference: searchData from the cell and the list adapter's
         * selection list.
         */
        public SearchInfoAdapter(Context mContext, ArrayList<Rows> dataSource, ArrayList<Rows> searchSelectData, AppCompatTextView idTvDelete) {
            this.mContext = mContext;
            this.dataSource = dataSource;
            this.idTvDelete = idTvDelete;
            this.searchSelectData = searchSelectData;

        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_view, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int pos) {
            // The checked-change listener reads this tag to find the row's position.
            holder.checkBox.setTag(pos);
            final Rows item = dataSource.get(pos);

            holder.textView.setText(item.getTitle());
            if (item.getDetail() != null) {
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(item.getDetail());
            } else {
                holder.subTitle.setVisibility(View.GONE);
            }
            // Starts from this holder's last recorded check state.
            mCheckStates.clear();
            mCheckStates.put(pos, holder.isChecked);

            holder.idLlContainerSearchViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setChecked(true);
                    }
                    if (selectData == null) {
                        selectData = new ArrayList<>();
                    }
                    // Unchecking removes the first selected row whose id matches, ignoring case.
                    // Checking replaces the whole selection with this item: with A selected,
                    // clicking B leaves [B] and the field shows B's title.
                    if (!holder.checkBox.isChecked()) {
                        for (int i = 0; i < selectData.size(); i++) {
                            if (selectData.get(i).getId().equalsIgnoreCase(item.getId())) {
                                selectData.remove(i);
                                break;
                            }
                        }
                        setSelectData(selectData);
                        mSingleListSelectorAdapter.setSelectData(selectData);
                        mSingleListSelectorAdapter.notifyDataSetChanged();
                    } else {
                        selectData.clear();
                        selectData.add(item);
                        mSingleListSelectorAdapter.setSelectData(selectData);
                        setSelectData(selectData);
                        mSingleListSelectorAdapter.notifyDataSetChanged();
                    }
                    // Only this position is recorded. The redraw that follows unchecks other rows
                    // unless their id is in the selection.
                    mCheckStates.clear();
                    keep.clear();
                    keep.put(pos, holder.checkBox.isChecked());
                    mCheckStates.put(pos, holder.checkBox.isChecked());
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setChecked(mCheckStates.get(pos, false));
            // Each bind pushes the shared selection back into the list adapter and redraws it, so
            // both lists agree.
            mSingleListSelectorAdapter.setSelectData(selectData);
            mSingleListSelectorAdapter.notifyDataSetChanged();

            // Rebound on every row bind, so the last row bound owns the click. It hides the search
            // list and the cancel view and unchecks that row. The selection itself is left as it
            // is.
            idTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    idRVSearchContentSingleListSelectorCell.setVisibility(View.GONE);
                    idSrlSearchSingleListSelectorCell.setVisibility(View.GONE);
                    mSingleListSelectorAdapter.setSelectData(selectData);
                    mSingleListSelectorAdapter.notifyDataSetChanged();
                    idTvDelete.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                    holder.isChecked = false;
                    notifyDataSetChanged();
                }
            });
            // Rows already in the selection are checked and marked in keep, so they stay checked
            // at the final setChecked below.
            if (selectData != null && !selectData.isEmpty()) {
                for (int i = 0; i < selectData.size(); i++) {
                    if (item.getId().equals(selectData.get(i).getId())) {
                        holder.checkBox.setChecked(true);
                        keep.put(pos, true);
                    }
                }
            }
            // Keeps holder.isChecked and mCheckStates in step with the box.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int tag = (int) holder.checkBox.getTag();

                    mCheckStates.clear();
                    mCheckStates.put(tag, isChecked);

                    holder.isChecked = isChecked;
                }
            });
            // This runs last, so keep has the final say on the checkbox, and any row neither
            // selected nor last clicked ends up unchecked.
            holder.checkBox.setChecked(keep.get(pos, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return dataSource == null ? 0 : dataSource.size();
        }

        /**
         * isChecked copies the checkbox state through the listener set in onBindViewHolder, and
         * the next bind reads it back into mCheckStates.
         */
        class Holder extends RecyclerView.ViewHolder {
            private AppCompatTextView textView;
            private CheckBox checkBox;
            private boolean isChecked;
            private AppCompatTextView subTitle;
            private LinearLayout idLlContainerSearchViewItem;

            public Holder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.id_tv_title_search_view_item);
                checkBox = itemView.findViewById(R.id.id_cb_select_status_search_view_item);
                subTitle = itemView.findViewById(R.id.id_sub_title_search_view_item);
                idLlContainerSearchViewItem = itemView.findViewById(R.id.id_ll_container_search_view_item);
            }
        }
    }

    /**
     * The label stored by setLabelText, or null before that is called; initDialog puts it in the
     * search hint.
     */
    public String getLeftText() {
        return leftText;
    }
}
