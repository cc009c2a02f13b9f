/*
 * A form cell for picking several rows from a list: it shows a label and a "选中N个" count, and
 * touching it opens a full-screen dialog. When a data source URL is set, the dialog asks the
 * load-data listener for rows page by page, and they come back through setDataSource along with
 * the total. A submitted query goes to the search listener, and its results come back through
 * setSearchDataSource into a second list. The search adapter shares the main adapter's selection
 * list, so checks in either list land in one place. Closing the dialog refreshes the count, sends
 * the selection to the calculate listener and clears fetched rows; getDataValue reports the
 * selection.
 */
package cn.brinovik.dynamicform.view.selectview.multiplelistselectorcell;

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
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.ToastUtils;
import cn.brinovik.conn.utils.UIUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class MultipleListSelectorCell extends ConnFormWriteCell<ArrayList<Rows>> {
    private AppCompatEditText idEtContentMultipleListSelectorCell;
    private AppCompatTextView idTvLabelTextMultipleListSelectorCell;
    private LinearLayout idLlContainerMultipleListSelectorCell;
    protected OnCalculateListener mCalculateListener;
    private RecyclerView idRvNameListMultipleListSelectorCell;
    private MultipleListSelectorAdapter mMultipleListSelectorAdapter;
    private AppCompatTextView idTvBackMultipleListSelectorCell;
    private SearchView idTvSearchMultipleListSelectorCell;
    private AppCompatTextView idTvCancelSearchMultipleListSelectorCell;
    private RecyclerView idRvSearchContentMultipleListSelectorCell;
    /**
     * Filled by setValue, which appends, or replaced by setValues; only getValues reads it here.
     */
    private ArrayList<Rows> mValues;
    /**
     * Rows per page for both the main list and search; sent as pageRows and used to work out the
     * last page.
     */
    private int pageSize = 20;
    /**
     * A non-empty dataSourceUrl switches the dialog to server paging; all three values go into
     * each request.
     */
    private String dataSourceUrl, searchTitle, dataSourceSearch;
    /**
     * Rows in the main list; it is added to or cleared in place and not replaced.
     */
    private ArrayList<Rows> mDataSource = new ArrayList<>();
    private OnListSelectLoadDataListener mLoadDataListener;
    /**
     * Next page to request; starts at 1 and loadMore bumps it after each request.
     */
    private int page = 1;
    /**
     * Selected rows. getSelectData rebinds this field to the main adapter's list, so after that
     * call both name one list.
     */
    private ArrayList<Rows> selectData = new ArrayList<>();
    /**
     * Refresh layouts of the search list and the main list; both are null until initDialog has run
     * once.
     */
    private SmartRefreshLayout idSrlSearchMultipleListSelectorCell, idSrlListMultipleListSelectorCell;
    /**
     * Next search page; a new query or a pull-to-refresh sets it back to 1.
     */
    private int searchPage = 1;
    LinkedList<Rows> rowsLinkedList = new LinkedList<>();
    private OnSearchDataListener mOnSearchDataListener;
    /**
     * Total row count from the last setDataSource; 0 until a page has arrived.
     */
    private int countSize;
    /**
     * Total search hits from the last setSearchDataSource.
     */
    private int searchCountItemSize;
    /**
     * Search results shown by SearchInfoAdapter; each new query gets a new list, so a fresh
     * adapter is built.
     */
    ArrayList<Rows> searchData = new ArrayList<>();
    /**
     * Label text kept for the search hint.
     */
    private String leftText;
    private ArrayList<Rows> values;

    /**
     * Each constructor runs initView after super, so the views and the main adapter exist before
     * any setter is called. Field initializers have already run, so the adapter is built with
     * non-null lists.
     */
    public MultipleListSelectorCell(Context context) {
        super(context);
        initView();
    }



    public MultipleListSelectorCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public MultipleListSelectorCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Replaces the selection and hands the same list to the main adapter. A null list is still
     * passed on, but updateUI is skipped, so the count text stays as it was.
     */
    public void setSelectData(ArrayList<Rows> selectData) {
        this.selectData = selectData;
        mMultipleListSelectorAdapter.setSelectData(selectData);
        if (selectData != null) {
            updateUI();
        }
    }

    @Override
    public void setDataValue(ArrayList<Rows> dataValue) {
        super.setDataValue(dataValue);
    }

    @Override
    public ArrayList<Rows> getDataValue() {
        ArrayList<Rows> dataValue = super.getDataValue();

        // The selection, even an emptied one, replaces the stored value's contents in place. With
        // no selection list yet, the stored value is returned unchanged.
        if (selectData != null) {
            if (dataValue == null) {
                dataValue = new ArrayList<>();
            }
            dataValue.clear();
            dataValue.addAll(selectData);
        }


        // Logs the reported value as JSON on every read.
        LogUtils.e("mul  datavalue" + GsonUtil.objectToJsonString(dataValue));

        return dataValue;
    }

    /**
     * Refreshes the count text. Calling getSelectData() rebinds selectData to the main adapter's
     * list, so the merge below and the final count work on that list. A null list from the adapter
     * leaves selectData null, and the count becomes 0.
     */
    private void updateUI() {
        if (selectData == null) {
            selectData = new ArrayList<>();
        }
        if (getSelectData()!=null) {
            if (selectData.size() == 0) {

                selectData.addAll(getSelectData());
            } else {
                boolean isExistItem = false;
                for (int i = 0; i < getSelectData().size(); i++) {

                    for (int j = 0; j < selectData.size(); j++) {

                        // Rows are matched by id, ignoring case.
                        if (getSelectData().get(i).getId().equalsIgnoreCase(selectData.get(j).getId())) {
                            isExistItem = true;
                            break;
                        }
                    }


                    if (!isExistItem) {

                        selectData.add(getSelectData().get(i));
                    }
                }

            }
        }
        int size = selectData == null ? 0 : selectData.size();
        // For example, three selected rows give "选中3个".
        idEtContentMultipleListSelectorCell.setText(MessageFormat.format("选中{0}个", size));

    }

    /**
     * Nothing is sent for an empty or null selection. The map carries the rows under value plus
     * the control and form ids; mCalculateListener must be set before the dialog closes, since it
     * is called without a check.
     */
    private void calculation() {
        if (getSelectData() != null && getSelectData().size() > 0) {

            HashMap<String, Object> paramsMap = new HashMap<>();

            paramsMap.put("value", getSelectData());
            paramsMap.put("controlId", getUuid());
            paramsMap.put("formId", getFormId());
            mCalculateListener.calculationEvent(paramsMap, getUuid(), getSectionId());
        }
    }

    public ArrayList<Rows> getValues() {
        return mValues;
    }

    public void setValues(ArrayList<Rows> mValues) {
        this.mValues = mValues;

    }

    /**
     * Never returns null: a missing list is replaced by an empty one.
     */
    public ArrayList<Rows> getDataSource() {
        if (mDataSource == null) {
            mDataSource = new ArrayList<>();
        }
        return mDataSource;
    }

    /**
     * Called with one fetched page and the server's total. The first page always goes in; later
     * pages are appended unless every row is already present, judged by Rows equality through
     * containsAll. countSize feeds loadMore's last-page check.
     */
    public void setDataSource(ArrayList<Rows> data, int countSize) {

        this.countSize = countSize;
        if (mDataSource.size() == 0) {
            mDataSource.addAll(data);
        } else {
            if (!mDataSource.containsAll(data)) {
                mDataSource.addAll(data);
            }

        }
        if (mDataSource != null) {
            rowsLinkedList.addAll(mDataSource);
        }

        // Sets the adapter's own selection on it again, then redraws with the new rows.
        mMultipleListSelectorAdapter.setSelectData(mMultipleListSelectorAdapter.getSelectData());
        mMultipleListSelectorAdapter.notifyDataSetChanged();


    }

    /**
     * Writes display text straight into the content field; updateUI overwrites it with the count
     * on the next close.
     */
    @Override
    public void setTextValue(String textValue) {
        idEtContentMultipleListSelectorCell.setText(textValue);
    }

    /**
     * Only the label and content views exist until the dialog opens; initDialog supplies the
     * dialog's views. The main adapter is built here once and reused by every dialog.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_multiple_list_selector_cell_view, null);
        idLlContainerMultipleListSelectorCell = view.findViewById(R.id.id_ll_container_multiple_list_selector_cell);
        idTvLabelTextMultipleListSelectorCell = view.findViewById(R.id.id_tv_label_text_multiple_list_selector_cell);
        idEtContentMultipleListSelectorCell = view.findViewById(R.id.id_et_content_multiple_list_selector_cell);
        addView(view);
        mMultipleListSelectorAdapter = new MultipleListSelectorAdapter(mDataSource, selectData);

        initListener();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // moveListener opens the dialog and touchListener only focuses the content field;
        // TouchEventListener decides which gesture triggers each.
        TouchEventListener touchEventListener = new TouchEventListener();
        touchEventListener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                initDialog();
            }

            @Override
            public void touchListener() {
                idEtContentMultipleListSelectorCell.requestFocus();
            }
        });

        idEtContentMultipleListSelectorCell.setOnTouchListener(touchEventListener);
    }

    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    public void setDataSourceUrl(String dataSourceUrl) {
        this.dataSourceUrl = dataSourceUrl;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getDataSourceSearch() {
        return dataSourceSearch;
    }

    /**
     * Builds a fresh dialog view on each opening and points the dialog view fields at it, while
     * the adapter, rows and selection carry over. With a URL, opening restarts paging from page 1.
     * Without one, the list shows rows given by setData and no paging listeners are attached.
     */
    private void initDialog() {
        View view = View.inflate(getContext(), R.layout.items_name_list_multiple_list_selector_cell, null);
        idTvBackMultipleListSelectorCell = view.findViewById(R.id.id_tv_back_multiple_list_selector_cell);
        idTvSearchMultipleListSelectorCell = view.findViewById(R.id.id_tv_search_multiple_list_selector_cell);
        idRvNameListMultipleListSelectorCell = view.findViewById(R.id.id_rv_name_list_multiple_list_selector_cell);
        idTvCancelSearchMultipleListSelectorCell = view.findViewById(R.id.id_tv_cancel_search_multiple_list_selector_cell);
        idSrlListMultipleListSelectorCell = view.findViewById(R.id.id_srl_list_multiple_list_selector_cell);
        idSrlSearchMultipleListSelectorCell = view.findViewById(R.id.id_srl_search_multiple_list_selector_cell);
        View searchButton = view.findViewById(R.id.search_button);

        // The view with id search_button is hidden; searches start from onQueryTextSubmit.
        searchButton.setVisibility(GONE);

        idRvSearchContentMultipleListSelectorCell = view.findViewById(R.id.id_rv_search_content_multiple_list_selector_cell);
        // The cancel view stays hidden until the query has text.
        idTvCancelSearchMultipleListSelectorCell.setVisibility(GONE);

        idTvSearchMultipleListSelectorCell.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new query restarts at page 1 with a new result list; the empty list makes
                // setSearchDataSource build a new adapter.
                searchPage = 1;
                searchData = new ArrayList<>();

                searchData(query);
                // Returning false lets SearchView run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (!TextUtils.isEmpty(newText)) {
                    idTvCancelSearchMultipleListSelectorCell.setVisibility(VISIBLE);
                } else {
                    idTvCancelSearchMultipleListSelectorCell.setVisibility(GONE);
                }


                return false;
            }
        });

        final CustomAlertDialog mAlertDialog = new CustomAlertDialog.Builder(getContext())
                .setContentView(view)
                .fullScreen()
                .create();
        idRvNameListMultipleListSelectorCell.setLayoutManager(new LinearLayoutManager(getContext()));

        idRvNameListMultipleListSelectorCell.setAdapter(mMultipleListSelectorAdapter);


        if (!TextUtils.isEmpty(getDataSourceUrl())) {
            page = 1;
            // Cleared before the first request so rows from an earlier opening don't mix with the
            // fresh page 1.
            mDataSource.clear();
            loadMore();

            idSrlListMultipleListSelectorCell.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                    loadMore();
                }
            });
            idSrlListMultipleListSelectorCell.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh clears the list and redraws it empty before page 1 is requested
                    // again.
                    page = 1;
                    mDataSource.clear();
                    mMultipleListSelectorAdapter.notifyDataSetChanged();
                    loadMore();
                }
            });

        }
        // Touches outside don't close the dialog, so it closes through the back key or the back
        // view, and both run updateUI and calculation.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Repeats from a held back key are skipped by the repeat-count check.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    mAlertDialog.dismiss();
                    // The selection is read before mDataSource is cleared. Clearing afterwards
                    // lets the next opening reload from page 1; rows given by setData stay.
                    updateUI();

                    calculation();
                    if (!TextUtils.isEmpty(getDataSourceUrl())) {
                        mDataSource.clear();
                    }
                }
                //不拦截按键事件，交由系统继续处理
                return false;
            }
        });


        // The hint uses the label text given to setLabelText.
        idTvSearchMultipleListSelectorCell.setQueryHint("请输入要搜索的" + getLeftText());




        rowsLinkedList.addAll(mDataSource);


        mAlertDialog.show();
        // Runs the same closing steps as the back key; the isShowing check skips them when the
        // dialog is already dismissed.
        idTvBackMultipleListSelectorCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    updateUI();

                    calculation();
                    if (!TextUtils.isEmpty(getDataSourceUrl())) {
                        mDataSource.clear();
                    }
                }

            }
        });


        idSrlSearchMultipleListSelectorCell.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the next search page for the query now in the box.
                searchData(idTvSearchMultipleListSelectorCell.getQuery().toString());
            }
        });
        idSrlSearchMultipleListSelectorCell.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts the current query from page 1 with a new result list.
                searchPage = 1;
                searchData = new ArrayList<>();
                searchData(idTvSearchMultipleListSelectorCell.getQuery().toString());
            }
        });

    }

    /**
     * Null is rejected. searchData calls this listener without a check, so it must be set before a
     * query is submitted.
     */
    public void setOnSearchDataListener(OnSearchDataListener mOnSearchDataListener) {
        if (mOnSearchDataListener == null) {
            throw new IllegalArgumentException(" onSearchDataListener  is empty");
        }
        this.mOnSearchDataListener = mOnSearchDataListener;
    }


    /**
     * Asks the load-data listener for the current page; the rows come back through setDataSource.
     */
    private void loadMore() {

        // Page count is the total rounded up over the page size. For example, 45 rows with pageSize 20
        // gives ceil(2.25) = 3, so a request for page 4 stops here. countSize is this cell's own
        // total.
        int maxPage = (int) Math.ceil(countSize / Double.valueOf(pageSize));

        // When the total is 0, maxPage is 0 and this check is skipped, so the first request
        // always goes out before any total is known.
        if ((maxPage != 0 && page > maxPage)) {
            ToastUtils.showCenterToast(getContext(), "没有更多数据了");
            if (idSrlListMultipleListSelectorCell != null) {
                idSrlListMultipleListSelectorCell.finishLoadMore(0);
                idSrlListMultipleListSelectorCell.finishRefresh(0);
            }

            return;
        }

        // Each request gets a fresh map from getQueryMap plus the page number.
        final HashMap<String, String> params = getQueryMap();
        params.put("currentPage", "" + page);
        // mLoadDataListener must be set before the dialog opens with a URL, since it is called
        // without a check; the refresh layout goes along with the parameters.
        mLoadDataListener.loadData(params, idSrlListMultipleListSelectorCell);


        // The page is advanced as soon as the request is handed off, whatever its outcome. Refresh
        // sets it back to 1 first, so it fetches page 1 again.
        page++;
    }

    /**
     * Builds the parameters shared by every list request; loadMore adds currentPage.
     */
    public HashMap<String, String> getQueryMap() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Null fields are sent as empty strings. pageRows always equals pageSize.
        params.put("controlId", getUuid() == null ? "" : getUuid());
        params.put("formId", getFormId() == null ? "" : getFormId());
        params.put("searchKey", getDataSourceSearch() == null ? "" : getDataSourceSearch());
        params.put("searchTitle", getSearchTitle() == null ? "" : getSearchTitle());
        // The token is read from stored preferences under the key token.
        params.put("token", SPreUtils.getString("token"));
        params.put("dataSourceUrl", getDataSourceUrl() == null ? "" : getDataSourceUrl());
        params.put("pageRows", "" + pageSize);
        return params;
    }

    public void setTextColor(String color) {
        // An empty color leaves both texts unchanged; otherwise UIUtils.stringToColor parses it
        // and it applies to the label and the content.
        if (!TextUtils.isEmpty(color)) {
            int realColor = UIUtils.stringToColor(color);
            idTvLabelTextMultipleListSelectorCell.setTextColor(realColor);
            idEtContentMultipleListSelectorCell.setTextColor(realColor);
        }
    }

    public void setPlaceholder(String placeholder) {
        // An empty placeholder keeps the current hint.
        if (!TextUtils.isEmpty(placeholder)) {
            idEtContentMultipleListSelectorCell.setHint(placeholder);
        }

    }

    public void setBackgroundColor(String backgroundColor) {
        // An empty color keeps the current background of the container.
        if (!TextUtils.isEmpty(backgroundColor)) {
            idLlContainerMultipleListSelectorCell.setBackgroundColor(UIUtils.stringToColor(backgroundColor));
        }

    }

    @Override
    public void setLabelText(String name) {
        // leftText is kept even when empty, for the search hint. The label is made visible only
        // for non-empty text, and the superclass always gets the name.
        leftText = name;
        if (!TextUtils.isEmpty(name)) {
            idTvLabelTextMultipleListSelectorCell.setVisibility(VISIBLE);
            idTvLabelTextMultipleListSelectorCell.setText(name);

        }
        super.setLabelText(name);
    }

    public void setTextFontSize(int fontSize) {
        // 0 keeps the default size; other values go to setTextSize, which reads them as sp, for
        // both views.
        if (fontSize != 0) {
            idEtContentMultipleListSelectorCell.setTextSize(fontSize);
            idTvLabelTextMultipleListSelectorCell.setTextSize(fontSize);
        }
    }

    @Override
    public void setValue(ArrayList<Rows> values) {
        if (values != null) {
            if (mValues == null) {
                mValues = new ArrayList<>();
            }
            mValues.addAll(values);

        }
    }

    /**
     * Appends rows with no total. With no URL these are the rows the dialog shows, since the list
     * is cleared on opening and closing only when a URL is set.
     */
    public void setData(ArrayList<Rows> data) {
        mDataSource.addAll(data);
        mMultipleListSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the main adapter's selection and points the field at it, so callers and the field
     * share that list.
     */
    public ArrayList<Rows> getSelectData() {
        selectData = mMultipleListSelectorAdapter.getSelectData();
        return selectData;
    }

    public void setDataSourceSearch(String dataSourceSearch) {
        this.dataSourceSearch = dataSourceSearch;
    }

    public void setLoadDataListener(OnListSelectLoadDataListener loadDataListener) {
        // Null is rejected at set time instead of failing later in loadMore.
        if (loadDataListener == null) {
            throw new IllegalArgumentException("loadDataListener is empty listener");
        }
        this.mLoadDataListener = loadDataListener;
    }


    public void setCalculateListener(OnCalculateListener calculateListener) {
        // Null is rejected at set time instead of failing later in calculation.
        if (calculateListener == null) {
            throw new IllegalArgumentException("calculateListener is empty listener");
        }
        this.mCalculateListener = calculateListener;
    }

    /**
     * A new SearchInfoAdapter is built on a search's first page; later pages are added to it, so
     * the list keeps its place. It shares searchData and the main adapter's selection list, so
     * checks in search show up in the main list.
     */
    public void setSearchDataSource(ArrayList<Rows> data, int countItemSize) {
        searchCountItemSize = countItemSize;
        // Computed before the add below, because after it the list is no longer empty. A missing
        // adapter also counts as a first page.
        boolean firstPage = searchData.isEmpty() || idRvSearchContentMultipleListSelectorCell.getAdapter() == null;
        if (!searchData.containsAll(data)) {
            searchData.addAll(data);
        }
        // Results make both search views visible; the cancel view hides them again.
        idSrlSearchMultipleListSelectorCell.setVisibility(VISIBLE);
        idRvSearchContentMultipleListSelectorCell.setVisibility(VISIBLE);
        if (firstPage) {
            idRvSearchContentMultipleListSelectorCell.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            idRvSearchContentMultipleListSelectorCell.setAdapter(new SearchInfoAdapter(getContext(), searchData, mMultipleListSelectorAdapter.getSelectData(), idTvCancelSearchMultipleListSelectorCell));
        } else {
            idRvSearchContentMultipleListSelectorCell.getAdapter().notifyDataSetChanged();
        }


    }


    public String getLeftText() {
        return leftText;
    }


    /**
     * Sends one page request for key to the search listener; results return through
     * setSearchDataSource.
     */
    private void searchData(String key) {
        // Same rounding as loadMore but with the search total. For example, 5 hits with pageSize 20
        // gives 1 page, so a second call shows the toast.
        int maxPage = (int) Math.ceil(searchCountItemSize / Double.valueOf(pageSize));

        if (maxPage != 0 && searchPage > maxPage) {
            ToastUtils.showCenterToast(getContext(), "没有更多数据了");
            if (idSrlSearchMultipleListSelectorCell != null) {
                idSrlSearchMultipleListSelectorCell.finishLoadMore(0);
                idSrlSearchMultipleListSelectorCell.finishRefresh(0);
            }

            return;
        }

        // A null key or search field is sent as a single space, and the page size and page number
        // go as strings.
        mOnSearchDataListener.onSearchDataListener(dataSourceUrl, formId, getUuid(), "" + pageSize, "" + searchPage, key == null ? " " : key, getDataSourceSearch() == null ? " " : getDataSourceSearch(), SPreUtils.getString("token"), idSrlSearchMultipleListSelectorCell);
        // Advanced as soon as the request is handed off, like page in loadMore.
        searchPage++;
    }

    /**
     * An inner class, so it reaches the cell's main adapter, selectData and search views.
     * mCheckStatus keeps each row's checkbox state by position, so recycled holders redraw with
     * their own row's state. searchSelectData is the list handed in, the main adapter's selection
     * in setSearchDataSource.
     */
    public class SearchInfoAdapter extends RecyclerView.Adapter<SearchInfoAdapter.Holder> {


        private Context mContext;
        private ArrayList<Rows> dataSource;
        private SparseBooleanArray mCheckStatus = new SparseBooleanArray();
        private ArrayList<Rows> searchSelectData = new ArrayList<>();
        private AppCompatTextView idTvDelete;

        public SearchInfoAdapter(Context context, ArrayList<Rows> data, ArrayList<Rows> selectData, AppCompatTextView idTvDelete) {
            this.mContext = context;
            this.dataSource = data;
            this.idTvDelete = idTvDelete;
            this.searchSelectData = selectData;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_mulitple_list_select, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, final int position) {
            // The position is tagged first, so the checked-change listener, which fires on the
            // setChecked calls below, writes to this row's entry.
            holder.idCbSelectStatusSearchMultipleListSelectorCell.setTag(position);

            final Rows data = dataSource.get(position);

            holder.idTitleSearchMultipleListSelectorCell.setText(data.getTitle());
            holder.idSubTitleSearchMultipleListSelectorCell.setText(data.getDetail());
            holder.idLlContainerSearchMultipleListSelectorCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row flips the checkbox, and its listener updates
                    // mCheckStatus.
                    if (holder.idCbSelectStatusSearchMultipleListSelectorCell.isChecked()) {
                        holder.idCbSelectStatusSearchMultipleListSelectorCell.setChecked(false);
                    } else {
                        holder.idCbSelectStatusSearchMultipleListSelectorCell.setChecked(true);
                    }


                    // Unchecking removes the first selected row with the same id, ignoring case,
                    // then pushes the list back into the main adapter.
                    if (!holder.idCbSelectStatusSearchMultipleListSelectorCell.isChecked()) {
                        for (int i = 0; i < searchSelectData.size(); i++) {
                            if (searchSelectData.get(i).getId().equalsIgnoreCase(data.getId())) {
                                searchSelectData.remove(i);
                                break;
                            }
                        }

                        mMultipleListSelectorAdapter.setSelectData(searchSelectData);
                        mMultipleListSelectorAdapter.notifyDataSetChanged();


                    } else {

                        // Checking adds the row only if no selected row has its id, so repeated
                        // taps don't add duplicates; a null list is replaced by a new one holding
                        // this row.
                        if (searchSelectData != null) {
                            boolean isExistItem = false;
                            for (int i = 0; i < searchSelectData.size(); i++) {

                                if (searchSelectData.get(i).getId().equalsIgnoreCase(data.getId())) {
                                    isExistItem = true;
                                    break;

                                }

                            }

                            if (!isExistItem) {
                                searchSelectData.add(data);
                            }

                        } else {
                            searchSelectData = new ArrayList<>();
                            searchSelectData.add(data);
                        }


                        mMultipleListSelectorAdapter.setSelectData(searchSelectData);
                        mMultipleListSelectorAdapter.notifyDataSetChanged();
                    }


                    // Records the new state for this position and applies it to the box again.
                    mCheckStatus.put(position, holder.idCbSelectStatusSearchMultipleListSelectorCell.isChecked());

                    holder.idCbSelectStatusSearchMultipleListSelectorCell.setChecked(mCheckStatus.get(position, false));
                }
            });
            holder.idCbSelectStatusSearchMultipleListSelectorCell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    int taggedPosition = (Integer) holder.idCbSelectStatusSearchMultipleListSelectorCell.getTag();
                    mCheckStatus.put(taggedPosition, isChecked);


                }
            });


            // Each bind hands the cell's selectData back to the main adapter and redraws the main
            // list.
            mMultipleListSelectorAdapter.setSelectData(selectData);
            mMultipleListSelectorAdapter.notifyDataSetChanged();


            // Each bind replaces the cancel view's listener. Cancel unchecks the box, gives
            // selectData back to the main adapter, hides the search list, clears the query without
            // submitting it and hides itself.
            idTvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.idCbSelectStatusSearchMultipleListSelectorCell.setChecked(false);
                    notifyDataSetChanged();

                    mMultipleListSelectorAdapter.setSelectData(selectData);
                    idSrlSearchMultipleListSelectorCell.setVisibility(GONE);
                    idRvSearchContentMultipleListSelectorCell.setVisibility(GONE);
                    idTvSearchMultipleListSelectorCell.setQuery("", false);
                    mMultipleListSelectorAdapter.notifyDataSetChanged();
                    idTvDelete.setVisibility(GONE);

                }

            });


            // A row already in the selection, matched by exact id, is shown checked and recorded
            // as checked.
            if (searchSelectData != null && !searchSelectData.isEmpty()) {
                for (int i = 0; i < searchSelectData.size(); i++) {
                    if (data.getId().equals(searchSelectData.get(i).getId())) {
                        holder.idCbSelectStatusSearchMultipleListSelectorCell.setChecked(true);
                        mCheckStatus.put(position, true);
                    }
                }
            }
            // The final state comes from mCheckStatus, false for a position never set, so a
            // recycled holder doesn't keep the previous row's check.
            holder.idCbSelectStatusSearchMultipleListSelectorCell.setChecked(mCheckStatus.get(position, false));

        }

        @Override
        public int getItemCount() {
            // A null result list counts as empty.
            return dataSource == null ? 0 : dataSource.size();
        }


        /**
         * Holds each row's container, title, detail and checkbox views, looked up once when the
         * row is inflated.
         */
        class Holder extends RecyclerView.ViewHolder {
            private LinearLayout idLlContainerSearchMultipleListSelectorCell;
            private AppCompatTextView idTitleSearchMultipleListSelectorCell;
            private AppCompatTextView idSubTitleSearchMultipleListSelectorCell;
            private CheckBox idCbSelectStatusSearchMultipleListSelectorCell;

            public Holder(@NonNull View itemView) {
                super(itemView);
                idLlContainerSearchMultipleListSelectorCell = itemView.findViewById(R.id.id_ll_container_search_multiple_list_selector_cell);
                idTitleSearchMultipleListSelectorCell = itemView.findViewById(R.id.id_title_search_multiple_list_selector_cell);
                idSubTitleSearchMultipleListSelectorCell = itemView.findViewById(R.id.id_sub_title_search_multiple_list_selector_cell);
                idCbSelectStatusSearchMultipleListSelectorCell = itemView.findViewById(R.id.id_cb_select_status_search_multiple_list_selector_cell);
            }
        }
    }
}
