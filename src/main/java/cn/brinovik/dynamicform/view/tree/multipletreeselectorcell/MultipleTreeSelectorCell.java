/*
 * Multi-select form cell that shows a count of chosen nodes and, on a touch gesture, opens a
 * full-screen dialog holding a tree of nodes and a text search over them. Incoming Rows from
 * setData or setDataSource become DeptInfo nodes in two lists: mLinkedList, which TreeHelper sorts
 * for the tree adapter, and mSearchLinkedList, which feeds the search adapter. The selection is
 * one DeptInfo list passed by reference between this cell, the tree adapter and each search
 * adapter, so a tick in one view shows in the other. Closing the dialog turns that list back into
 * Rows and writes it as the cell's data value. When at least one node is selected, it also passes
 * the Rows to the calculate listener.
 */
package cn.brinovik.dynamicform.view.tree.multipletreeselectorcell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.brinovik.conn.dialog.CustomAlertDialog;
import cn.brinovik.conn.utils.LogUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;
import cn.brinovik.dynamicform.view.conn.ConnFormWriteCell;
import cn.brinovik.dynamicform.view.conn.TouchEventListener;
import cn.brinovik.dynamicform.view.form.OnCalculateListener;
import cn.brinovik.dynamicform.view.form.OnListSelectLoadDataListener;
import cn.brinovik.dynamicform.view.tree.DeptInfo;
import cn.brinovik.dynamicform.view.tree.TreeHelper;
import cn.brinovik.dynamicform.viewinfo.Rows;

import com.yth.dynamicform.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 自定义树状选择表单 [多选]
 */

public class MultipleTreeSelectorCell extends ConnFormWriteCell<ArrayList<Rows>> {

    //    构造器
    public MultipleTreeSelectorCell(Context context) {
        // Every constructor ends in initView, so the content views and the tree adapter exist
        // before any setter that touches them runs.
        super(context);
        initView();
    }

    public MultipleTreeSelectorCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultipleTreeSelectorCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //    外层视图
    private LinearLayout idLlContainerMultipleTreeSelector;
    private AppCompatTextView idTvTitleMultipleTreeSelector;
    private AppCompatTextView idTvContentMultipleTreeSelector;
    //    弹窗视图
    private AppCompatTextView idTvBackMultipleSelectTree;
    private SearchView idSvSearchMultipleSelectTree;

    private RecyclerView idRvOrgInfoMultipleSelectTree;

    private ListView idRvSearchContentMultipleSelectTree;
    private AppCompatTextView idTvCancelSearchMultipleSelectTree;


    //    页面数据
    private String labelText;
    private boolean isNull;
    private String searchTitle;
    private String dataSourceSearch;
    /**
     * Selection list shared with the tree adapter and the search adapters; it is null until
     * setSelectData or a first tick in a search creates it.
     */
    private ArrayList<DeptInfo> selectData;
    private MultipleSelectTreeAdapter mMultipleSelectTreeAdapter;
    /**
     * Last list given to setData, returned unchanged by getData.
     */
    private ArrayList<Rows> mData;

    /**
     * Kept only for setValue and getValue; getDataValue does not read it.
     */
    private ArrayList<Rows> value;

    /**
     * Rejects null, because calculation calls this listener without checking it; it must be set
     * before the dialog is closed with a selection.
     */
    public void setCalculateListener(OnCalculateListener calculateListener) {
        if (calculateListener == null)
            throw new IllegalArgumentException("calculateListener is empty listener");
        this.mCalculateListener = calculateListener;
    }

    protected OnCalculateListener mCalculateListener;

    //    数据
    private LinkedList<DeptInfo> mLinkedList = new LinkedList<>();

    //    搜索框的集合
    private LinkedList<DeptInfo> mSearchLinkedList = new LinkedList<>();
    /**
     * Every node ever passed to setData; nothing clears it, so each setData call sorts the nodes
     * of all earlier calls as well.
     */
    private ArrayList<DeptInfo> mBaseTreeNodes = new ArrayList<>();

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getDataSourceSearch() {
        return dataSourceSearch;
    }

    public void setDataSourceSearch(String dataSourceSearch) {
        this.dataSourceSearch = dataSourceSearch;
    }


    /**
     * Logs the incoming value as JSON, then hands it to the base cell unchanged.
     */
    @Override
    public void setDataValue(ArrayList<Rows> dataValue) {
       LogUtils.e("multip=="+ GsonUtil.objectToJsonString(dataValue));
        super.setDataValue(dataValue);
    }


    /**
     * Ignores what setValue stored and rebuilds the result from the tree adapter's current
     * selection on every call.
     */
    @Override
    public ArrayList<Rows> getDataValue() {
        return getSelectData();
    }

    @Override
    public void setTextValue(String textValue) {
        idTvContentMultipleTreeSelector.setText(textValue);
    }

    /**
     * Order matters: the views must be found before initListener attaches to the content text, and
     * initData must run before any setter reaches mMultipleSelectTreeAdapter.
     */
    private void initView() {
        //为视图装载布局
        View rootView = View.inflate(getContext(), R.layout.layout_multiple_tree_selector_view, null);
        //为外层视图赋值
        idLlContainerMultipleTreeSelector = rootView.findViewById(R.id.id_ll_container_multiple_tree_selector);
        idTvTitleMultipleTreeSelector = rootView.findViewById(R.id.id_tv_title_multiple_tree_selector);
        idTvContentMultipleTreeSelector = rootView.findViewById(R.id.id_tv_content_multiple_tree_selector);

        //添加布局
        addView(rootView);

        //init data
        initData();
        initListener();
    }

    /**
     * init data
     */
    private void initData() {
        // The adapter keeps a reference to mLinkedList, which later setData and setDataSource
        // calls fill in place; selectData is still null here, so the selection reaches the adapter
        // only through its setSelectData.
        mMultipleSelectTreeAdapter = new MultipleSelectTreeAdapter(getContext(), mLinkedList, selectData);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // The moveListener callback builds and shows a new dialog on each call, while
        // touchListener only moves focus to the content text.
        TouchEventListener touchEventListener = new TouchEventListener();
        touchEventListener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                initDialog();
            }

            @Override
            public void touchListener() {
                idTvContentMultipleTreeSelector.requestFocus();
            }
        });
        idTvContentMultipleTreeSelector.setOnTouchListener(touchEventListener);
    }

    //    加载回调
    private static volatile OnListSelectLoadDataListener mLoadDataListener;//异步回调函数

    /**
     * The field is static, so the last listener set by any instance serves every instance.
     */
    public void setLoadDataListener(OnListSelectLoadDataListener mLoadDataListener) {
        if (mLoadDataListener == null)
            throw new IllegalArgumentException("loadDataListener is empty listener in MultipleTreeSelectorCell");
        MultipleTreeSelectorCell.mLoadDataListener = mLoadDataListener;
    }


    //init multi select tree dialog
    private void initDialog() {
        // Each opening inflates a fresh layout and reassigns the popup view fields, so they always
        // point at the dialog shown last.
        View contentView = View.inflate(getContext(), R.layout.items_multiple_select_tree_layout, null);

        //布局
        idTvBackMultipleSelectTree = contentView.findViewById(R.id.id_tv_back_multiple_tree_selector_cell);
        idSvSearchMultipleSelectTree = contentView.findViewById(R.id.id_sv_search_multiple_select_tree);
        idRvOrgInfoMultipleSelectTree = contentView.findViewById(R.id.id_rv_org_info_multiple_select_tree);

        // The search button view is hidden, which leaves the keyboard submit as the way to start a
        // search.
        contentView.findViewById(R.id.search_button).setVisibility(GONE);

        idTvCancelSearchMultipleSelectTree = contentView.findViewById(R.id.id_tv_cancel_search_multiple_select_tree);
        idRvSearchContentMultipleSelectTree = contentView.findViewById(R.id.id_rv_search_content_multiple_select_tree);

        final CustomAlertDialog mAlertDialog = new CustomAlertDialog.Builder(getContext())
                .setContentView(contentView).fullScreen().create();

        // The hint names the field by its label text.
        idSvSearchMultipleSelectTree.setQueryHint("请输入要搜索的" + getLabelText());

        idTvCancelSearchMultipleSelectTree.setVisibility(GONE);

        mAlertDialog.setCanceledOnTouchOutside(false); //点击外侧__不关闭dialog
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // On the first back-key event, with repeat count zero, this does what the back
                // text does: dismiss, push the selection out through updateUI, then call
                // calculation only when at least one node is chosen.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    mAlertDialog.dismiss();
                    updateUI();//向外层ui传递数据
                    if (mMultipleSelectTreeAdapter.getSelectData() != null && mMultipleSelectTreeAdapter.getSelectData().size() > 0)
                        calculation();

                }
                // Returning false leaves the key unconsumed, so the dialog's own key handling also
                // runs.
                return false;
            }
        });

        //监听事件
        //返回事件
        idTvBackMultipleSelectTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first tap dismisses the dialog, isShowing is false, so a repeated tap
                // does not update or calculate a second time.
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    updateUI();//向外层ui传递数据
                    if (mMultipleSelectTreeAdapter.getSelectData() != null && mMultipleSelectTreeAdapter.getSelectData().size() > 0)
                        calculation();
                }
            }
        });


        //search action
        idSvSearchMultipleSelectTree.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search runs over the flat mSearchLinkedList, not the sorted tree list.
                searchData(mSearchLinkedList, query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The cancel text shows only while the query is non-empty; its click handler is
                // set by the search adapter.
                if (!TextUtils.isEmpty(newText)) {//如果输入不为空
                    idTvCancelSearchMultipleSelectTree.setVisibility(View.VISIBLE);
                } else {//如果输入为空
                    idTvCancelSearchMultipleSelectTree.setVisibility(View.GONE);
                }

                return false;
            }
        });

        // With no data source URL, the tree shows whatever setData or setDataSource already put
        // into mLinkedList. Otherwise the shared static load listener gets the query map and the
        // tree view, so setLoadDataListener must have been called first.
        if (TextUtils.isEmpty(dataSourceUrl)) {

            idRvOrgInfoMultipleSelectTree.setAdapter(mMultipleSelectTreeAdapter);
            idRvOrgInfoMultipleSelectTree.setLayoutManager(new LinearLayoutManager(getContext()));

        } else {

            mLoadDataListener.loadData(getQueryMap(), idRvOrgInfoMultipleSelectTree);
            idRvOrgInfoMultipleSelectTree.setAdapter(mMultipleSelectTreeAdapter);
            idRvOrgInfoMultipleSelectTree.setLayoutManager(new LinearLayoutManager(getContext()));
            mMultipleSelectTreeAdapter.notifyDataSetChanged();

        }

        // The dialog is shown only after the adapter and layout manager are bound.
        mAlertDialog.show();

    }

    /**
     * search data
     */
    private void searchData(LinkedList<DeptInfo> linkedList, String query) {
        // Each submit builds a new adapter, so tick states held in an earlier adapter's
        // mCheckStatus are dropped; ticks found in the shared selection are restored in getView.
        idRvSearchContentMultipleSelectTree.setVisibility(View.VISIBLE);

        SearchViewAdapter adapter = new SearchViewAdapter(linkedList, mMultipleSelectTreeAdapter.getSelectData(), getContext(), query, idTvCancelSearchMultipleSelectTree);
        idRvSearchContentMultipleSelectTree.setAdapter(adapter);
    }


    /**
     * updateUI
     */
    private void updateUI() {

        // getSelectData never returns null, so with nothing chosen the value becomes an empty list
        // and the text shows a count of 0.
        ArrayList<Rows> rows = getSelectData();

        setDataValue(rows);

        int size = (rows == null ? 0 : rows.size());
        idTvContentMultipleTreeSelector.setText(MessageFormat.format("选中{0}个", size));
    }


    public void setPlaceholder(String placeholder) {
        if (!TextUtils.isEmpty(placeholder)) {
            idTvContentMultipleTreeSelector.setHint(placeholder);
        }
    }

    /**
     * Each null field maps to an empty string, so every key is always present; the token comes
     * from shared preferences and the paging keys are sent empty.
     */
    public HashMap<String, String> getQueryMap() {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("controlId", getUuid() == null ? "" : getUuid());
        parameter.put("formId", getFormId() == null ? "" : getFormId());
        parameter.put("searchKey", getDataSourceSearch() == null ? "" : getDataSourceSearch());
        parameter.put("searchTitle", getSearchTitle() == null ? "" : getSearchTitle());
        parameter.put("token", SPreUtils.getString("token"));
        parameter.put("dataSourceUrl", getDataSourceUrl() == null ? "" : getDataSourceUrl());
        parameter.put("pageRows", "");
        parameter.put("currentPage", "");
        return parameter;
    }

    /**
     * Each call replaces the nodes of an earlier call: the tree and the search list then hold just
     * these rows, sorted.
     */
    public void setData(ArrayList<Rows> rows) {
        // With null rows only mData changes; the tree, the search list and the adapter stay as
        // they were.
        mData = rows;
        if (mData != null) {
            // The tree and search lists are cleared, but mBaseTreeNodes is not. For example, a
            // call with 3 rows followed by one with 2 rows leaves 2 nodes in the search list and 5
            // sorted nodes in the tree.
            mLinkedList.clear();
            mSearchLinkedList.clear();
            for (int i = 0; i < mData.size(); i++) {
                Rows row = mData.get(i);
                DeptInfo deptInfo = new DeptInfo(row.getId(), row.getPId(), row.getTitle(), row.getDetail(), row.getOther1(), row.getOther2());
                mBaseTreeNodes.add(deptInfo);
                mSearchLinkedList.add(deptInfo);
            }
            mLinkedList.addAll(TreeHelper.sortNodes(mBaseTreeNodes));
            mMultipleSelectTreeAdapter.notifyDataSetChanged();
        }
    }

    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    public void setDataSourceUrl(String dataSourceUrl) {
        this.dataSourceUrl = dataSourceUrl;
    }

    private String dataSourceUrl;

    @Override
    public boolean isNull() {
        return this.isNull;
    }

    @Override
    public void setNull(boolean aNull) {
        this.isNull = aNull;
    }

    public ArrayList<Rows> getData() {
        return mData;
    }

    /**
     * Search results list: it keeps the nodes whose label contains the query, shows one checkbox
     * per match and edits the shared selection list directly.
     */
    class SearchViewAdapter extends BaseAdapter {

        private final ArrayList<DeptInfo> newData = new ArrayList<>();
        /**
         * Check state keyed by result position, written by the click and checked-change handlers
         * and read back when rows are rebound.
         */
        private SparseBooleanArray mCheckStatus = new SparseBooleanArray();
        AppCompatTextView idTvDelete;

        /**
         * The same list object the tree adapter holds, or null when nothing has been selected yet.
         */
        private ArrayList<DeptInfo> searchSelectData = new ArrayList<>();

        private Context mContext;

        @Override
        public int getCount() {
            return newData == null ? 0 : newData.size();
        }

        @Override
        public Object getItem(int position) {
            return newData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public SearchViewAdapter(LinkedList<DeptInfo> linkedList, ArrayList<DeptInfo> data, Context context, String query, AppCompatTextView idTvDelete) {
            newData.clear();
            this.mContext = context;
            this.idTvDelete = idTvDelete;
            for (DeptInfo model : linkedList) {
                // The match is a case-sensitive substring test on the label, and an empty query
                // keeps every node.
                if (model.getLabel().contains(query)) {
                    newData.add(model);
                }
            }
            // Stored by reference, so ticks made here change the tree's selection too.
            searchSelectData = data;

            LogUtils.e("searchSelectData" + (searchSelectData == null ? 0 : searchSelectData.size()));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled through the Holder tag, and every bind rewires the listeners
            // because the row's node and position change with reuse.
            Holder holder = null;

            final DeptInfo deptInfo = newData.get(position);
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_multiple_tree, parent, false);
                holder.idTvTitleSearchViewItem = convertView.findViewById(R.id.id_tv_title_multiple_tree_item);
                holder.checkBox = convertView.findViewById(R.id.id_cb_select_status_multiple_tree_item);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The tag is set before the setChecked calls below, because each call fires the
            // checked-change listener, which reads the tag to know which position to record.
            holder.checkBox.setTag(position);//设置tag
            holder.idTvTitleSearchViewItem.setText(deptInfo.getLabel());

            final Holder finalHolder = holder;
            holder.checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles the node in the selection: it creates the list when there is
                    // none, removes the node if contains finds it, and adds it otherwise.
                    if (searchSelectData == null) {
                        searchSelectData = new ArrayList<>();
                        searchSelectData.add(deptInfo);
                    } else {
                        if (searchSelectData.contains(deptInfo)) {
                            searchSelectData.remove(deptInfo);
                        } else {
                            searchSelectData.add(deptInfo);
                        }
                    }
                    // With no shared list yet, the list just edited becomes it, so later ticks and
                    // unticks edit the one selection. It is then handed to the tree adapter so the
                    // tree reflects it.
                    if (selectData == null) {
                        selectData = searchSelectData;
                    }
                    // When the shared list lacks any entry of searchSelectData, all of
                    // searchSelectData is appended, including entries the shared list already
                    // holds.
                    if (!selectData.containsAll(searchSelectData)) {
                        selectData.addAll(searchSelectData);
                    }

                    // The tree adapter gets the list and refreshes, so the tree's checkboxes
                    // follow the search tick.
                    mMultipleSelectTreeAdapter.setSelectData(selectData);
                    mMultipleSelectTreeAdapter.notifyDataSetChanged();
                    // Records the box's new state for this position and applies it again, then
                    // rebinds the results so the id match below can tick rows again.
                    mCheckStatus.put(position, finalHolder.checkBox.isChecked());
                    finalHolder.checkBox.setChecked(mCheckStatus.get(position, false));
                    SearchViewAdapter.this.notifyDataSetChanged();
                }
            });

            holder.checkBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            int p = (Integer) finalHolder.checkBox.getTag();
                            mCheckStatus.put(p, isChecked);
                        }
                    });

            // The cancel text's handler is replaced on each bind, so the holder of the row bound
            // last is the one it unchecks. It also clears the query, refreshes the tree, and hides
            // both the results and itself.
            idTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    idSvSearchMultipleSelectTree.setQuery("", false);
                    mMultipleSelectTreeAdapter.setSelectData(selectData);
                    mMultipleSelectTreeAdapter.notifyDataSetChanged();
                    idRvSearchContentMultipleSelectTree.setVisibility(View.GONE);
                    finalHolder.checkBox.setChecked(false);
                    idTvDelete.setVisibility(View.GONE);
                    SearchViewAdapter.this.notifyDataSetChanged();
                }
            });

            // Recorded state is applied first, and then any row whose id appears in the selection
            // is forced to checked, so selected nodes stay ticked after a rebind or a new search.
            holder.checkBox.setChecked(mCheckStatus.get(position, false));

            if (searchSelectData != null && !searchSelectData.isEmpty()) {
                for (int i = 0; i < searchSelectData.size(); i++) {
                    // Matching uses the id's equals, so each shown node needs a non-null id.
                    if (deptInfo.getId().equals(searchSelectData.get(i).getId())) {
                        holder.checkBox.setChecked(true);
                        mCheckStatus.put(position, true);
                    }
                }
            }

            return convertView;
        }

        class Holder {
            CheckBox checkBox;
            AppCompatTextView idTvTitleSearchViewItem;
        }
    }

    @Override
    public String getLabelText() {
        return labelText;
    }

    @Override
    public void setLabelText(String labelText) {
        this.labelText = labelText;
        // The title text changes only for a non-empty label, while the base cell receives the
        // label in every case.
        if (!TextUtils.isEmpty(labelText)) {
            idTvTitleMultipleTreeSelector.setText(labelText);
        }
        super.setLabelText(labelText);
    }

    @Override
    public void setValue(ArrayList<Rows> value) {
        // Only stores the value; neither the tree nor the count text changes.
        this.value = value;
    }

    /**
     * Builds fresh Rows from the adapter's selected nodes, copying id, parent id, title, detail
     * and both extra fields; with no selection it returns an empty list, never null.
     */
    public ArrayList<Rows> getSelectData() {
        ArrayList<Rows> selectData = new ArrayList<>();
        selectData.clear();
        if (mMultipleSelectTreeAdapter.getSelectData() != null) {
            for (int i = 0; i < mMultipleSelectTreeAdapter.getSelectData().size(); i++) {

                DeptInfo deptInfo = mMultipleSelectTreeAdapter.getSelectData().get(i);
                Rows rows = new Rows();
                rows.setTitle(deptInfo.getTitle());
                rows.setDetail(deptInfo.getDetail());
                rows.setOther1(deptInfo.getOther1());
                rows.setOther2(deptInfo.getOther2());

                rows.setId(deptInfo.getId());
                rows.setPId(deptInfo.getParentId());
                selectData.add(rows);
            }
        }

        return selectData;
    }

    public ArrayList<Rows> getValue() {
        return value;
    }

    /**
     * Appends rather than replaces: each node joins the search list unless contains, and so
     * DeptInfo's equals, finds an equal node there already.
     */
    public void setDataSource(ArrayList<Rows> dataSource) {
        ArrayList<DeptInfo> data = new ArrayList<>();
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                Rows rows = dataSource.get(i);
                DeptInfo deptInfo = new DeptInfo(rows.getId(), rows.getPId(), rows.getTitle(), rows.getDetail(), rows.getOther1(), rows.getOther2());
                data.add(deptInfo);
                if (!mSearchLinkedList.contains(deptInfo)) {
                    mSearchLinkedList.add(deptInfo);
                }
            }
        }
        if (mLinkedList == null) {
            mLinkedList = new LinkedList<>();
            mLinkedList.addAll(TreeHelper.sortNodes(data));
        } else {
            // The sorted batch is appended whenever mLinkedList lacks any of its nodes, so nodes
            // already present are added again. An empty or null source adds nothing, because
            // containsAll of an empty list is true.
            if (!mLinkedList.containsAll(data)) {
                mLinkedList.addAll(TreeHelper.sortNodes(data));
            }
        }

        mMultipleSelectTreeAdapter.notifyDataSetChanged();

    }

    /**
     * Adds to the existing selection without removing or deduplicating; for example, two calls
     * with the same 2 rows leave 4 entries.
     */
    public void setSelectData(ArrayList<Rows> dataValue) {
        if (selectData == null) {
            selectData = new ArrayList<>();
        }
        if (dataValue != null) {
            for (int i = 0; i < dataValue.size(); i++) {
                Rows rows = dataValue.get(i);
                DeptInfo deptInfo = new DeptInfo(rows.getId(), rows.getPId(), rows.getTitle(), rows.getDetail(), rows.getOther1(), rows.getOther2());
                selectData.add(deptInfo);
            }
        }

        // The text counts only this call's rows, not the total selection, and stays unchanged for
        // null or empty input.
        if (dataValue != null && dataValue.size() > 0) {
            idTvContentMultipleTreeSelector.setText(MessageFormat.format("选中{0}个", dataValue.size()));
        }
        // The adapter receives the list itself, so later search ticks and this cell work on one
        // selection.
        mMultipleSelectTreeAdapter.setSelectData(selectData);
    }

    /**
     * calculation
     */
    private void calculation() {
        // Sends the converted selection along with the control and form ids; mCalculateListener
        // must have been set through setCalculateListener before this runs.
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("value", getSelectData());
        parameter.put("controlId", getUuid());
        parameter.put("formId", getFormId());
        mCalculateListener.calculationEvent(parameter, getUuid(), getSectionId());
    }
}
