/*
 * A form cell that lets the user pick one node from a tree of departments and reports the pick as
 * a list of Rows. Rows given through setData or setDataSource become DeptInfo nodes, sorted by
 * TreeHelper into the list that backs the tree adapter and also kept in a flat list for search.
 * Dragging on the content text opens a full-screen dialog that shows the tree, plus a search list
 * whose check boxes write the single pick into the same selection the tree adapter shows. Closing
 * the dialog shows the first picked title in the cell and, when something is picked, sends the
 * pick to the calculate listener.
 */
package cn.brinovik.dynamicform.view.tree.singletreeselectorcell;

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
import cn.brinovik.conn.utils.SPreUtils;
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
 * The generic type is the value the form reads back: getDataValue rebuilds it from the tree
 * adapter's current selection on every call.
 */
public class SingleTreeSelectorCell extends ConnFormWriteCell<ArrayList<Rows>> {
    private LinearLayout idLlContainerSingleTreeSelector;
    private AppCompatTextView idTvTitleSingleTreeSelector;
    private AppCompatTextView idTvContentSingleTreeSelector;
    private AppCompatTextView idTvBackSingleSelectTree;
    private AppCompatTextView idTvCancelSearchSingleSelectTree;
    private SearchView idSvSearchSingleSelectTree;
    private RecyclerView idRvOrgInfoSingleSelectTree;
    private ListView idRvSearchContentSingleSelectTree;
    /**
     * Only setNull and isNull use this flag; nothing else in this class reads it.
     */
    private boolean isNull;
    private SingleSelectTreeAdapter mSingleSelectTreeAdapter;
    /**
     * Backs the tree adapter. Because the adapter holds this list, it is filled in place and never
     * reassigned after initData runs.
     */
    private LinkedList<DeptInfo> mLinkedList = new LinkedList<>();
    /**
     * Nodes collected by setData and passed to TreeHelper.sortNodes. Later setData calls add to
     * it, because it is never cleared.
     */
    private ArrayList<DeptInfo> mBaseTreeNodes = new ArrayList<>();
    private String labelText;
    /**
     * Stored by setValue and returned by getValue. It is separate from the selection that
     * getDataValue reports.
     */
    private ArrayList<Rows> value;
    /**
     * DeptInfo selection shared with the tree adapter through setSelectData. The search adapter's
     * check boxes clear and refill this same list.
     */
    private ArrayList<DeptInfo> selectData;
    /**
     * The last list passed to setData, kept even when null and returned by getData.
     */
    private ArrayList<Rows> mData;

    //需要查询的数据源
    private LinkedList<DeptInfo> mSearchLinkedList = new LinkedList<>();
    protected OnCalculateListener mCalculateListener;
    private String searchTitle;
    private String dataSourceSearch;
    private String dataSourceUrl;
    /**
     * Static, so the last listener set on any instance serves every SingleTreeSelectorCell. It
     * must be set before a dialog is opened with a non-empty data source URL.
     */
    private static volatile OnListSelectLoadDataListener mLoadDataListener;

    /**
     * Every constructor ends in initView, so the adapter exists before any setter that calls
     * notifyDataSetChanged on it.
     */
    public SingleTreeSelectorCell(Context context) {
        super(context);
        initView();
    }


    public SingleTreeSelectorCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SingleTreeSelectorCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 事件传递接口注册
     */
    public void setCalculateListener(OnCalculateListener listener) {
        // Rejecting null here matters because calculation calls this listener without a null check
        // once a non-empty pick is confirmed.
        if (listener == null) {
            throw new IllegalArgumentException("calculateListener is empty listener");
        }
        mCalculateListener = listener;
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

    public void setDataSourceSearch(String dataSourceSearch) {
        this.dataSourceSearch = dataSourceSearch;
    }

    @Override
    public void setDataValue(ArrayList<Rows> value) {
        super.setDataValue(value);
    }

    @Override
    public ArrayList<Rows> getDataValue() {
        // Returns a fresh list built from the adapter's selection, not the list given to
        // setDataValue or setValue.
        return getSelectData();
    }

    @Override
    public void setTextValue(String textValue) {
        // Writes straight to the content text, which updateUI and setSelectData may later
        // overwrite.
        idTvContentSingleTreeSelector.setText(textValue);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_multiple_tree_selector_view, null);
        idLlContainerSingleTreeSelector = view.findViewById(R.id.id_ll_container_multiple_tree_selector);
        idTvTitleSingleTreeSelector = view.findViewById(R.id.id_tv_title_multiple_tree_selector);
        idTvContentSingleTreeSelector = view.findViewById(R.id.id_tv_content_multiple_tree_selector);
        // The inflated layout is attached before initData and initListener, so the content view
        // exists when its touch listener is set.
        addView(view);
        initData();
        initListener();
    }

    private void initData() {
        // selectData is still null here. setSelectData later gives the adapter its list. setData
        // and setDataSource fill mLinkedList in place rather than replacing the list.
        mSingleSelectTreeAdapter = new SingleSelectTreeAdapter(getContext(), mLinkedList, selectData);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        TouchEventListener touchEventListener = new TouchEventListener();
        touchEventListener.setEventListener(new TouchEventListener.EventListener() {
            @Override
            public void moveListener() {
                // The move callback opens a new dialog with freshly inflated views every time it
                // fires.
                initDialog();
            }

            @Override
            public void touchListener() {
                // A plain touch only focuses the content text and does not open the dialog.
                idTvContentSingleTreeSelector.requestFocus();
            }
        });
        idTvContentSingleTreeSelector.setOnTouchListener(touchEventListener);
    }

    /**
     * 加载数据监听
     */
    public void setLoadDataListener(OnListSelectLoadDataListener loadDataListener) {
        // Although this check runs per instance, the field it sets is shared by all instances.
        if (loadDataListener == null) {
            throw new IllegalArgumentException("loadDataListener is empty listener inSingleTreeSelectorCell");
        }
        mLoadDataListener = loadDataListener;
    }

    /**
     * 显示dialog
     */
    private void initDialog() {
        // The search and list views are looked up again from each new inflation, so the fields
        // always point at the latest dialog's views.
        View view = View.inflate(getContext(), R.layout.items_multiple_select_tree_layout, null);
        idTvBackSingleSelectTree = view.findViewById(R.id.id_tv_back_multiple_tree_selector_cell);
        idSvSearchSingleSelectTree = view.findViewById(R.id.id_sv_search_multiple_select_tree);
        View searchButton = view.findViewById(android.support.v7.appcompat.R.id.search_button);
        //取消搜索建图标，展示google 默认图标
        searchButton.setVisibility(View.GONE);
        //显示部门信息
        idRvOrgInfoSingleSelectTree = view.findViewById(R.id.id_rv_org_info_multiple_select_tree);
        idTvCancelSearchSingleSelectTree = view.findViewById(R.id.id_tv_cancel_search_multiple_select_tree);
        idTvCancelSearchSingleSelectTree.setVisibility(View.GONE);
        idRvSearchContentSingleSelectTree = view.findViewById(R.id.id_rv_search_content_multiple_select_tree);
        CustomAlertDialog mAlertDialog = new CustomAlertDialog.Builder(getContext()).setContentView(view).fullScreen().create();
        // Touching outside is disabled so that the dialog closes only through the back key or the
        // back text, the two paths that update the cell.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Requiring a zero repeat count skips the repeated events that come from holding
                // the key down.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    mAlertDialog.dismiss();
                    updateUI();
                    ArrayList<Rows> selectData = getSelectData();
                    if (selectData != null && selectData.size() > 0) {
                        calculation();
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's own key
                // handling still receives it.
                return false;
            }
        });
        //返回删除
        idTvBackSingleSelectTree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard keeps a second tap from running updateUI and calculation
                // again after the dialog is gone.
                if (mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    updateUI();
                    ArrayList<Rows> selectData = getSelectData();
                    if (selectData != null && selectData.size() > 0) {
                        calculation();
                    }
                }
            }
        });
        //SearchView 搜索组件监听
        idSvSearchSingleSelectTree.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search list is rebuilt from mSearchLinkedList on each submit. A query of "部"
                // keeps every node whose label contains "部".
                searchData(mData, query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The cancel text is visible only while the box holds text, so clearing the box by
                // hand also hides it.
                if (!TextUtils.isEmpty(newText)) {
                    idTvCancelSearchSingleSelectTree.setVisibility(View.VISIBLE);
                } else {
                    idTvCancelSearchSingleSelectTree.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // With no URL the adapter shows whatever setData or setDataSource already placed in
        // mLinkedList.
        if (TextUtils.isEmpty(dataSourceUrl)) {
            idRvOrgInfoSingleSelectTree.setAdapter(mSingleSelectTreeAdapter);
            idRvOrgInfoSingleSelectTree.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // The listener gets the query map and the RecyclerView, so loading and any later data
            // delivery happen outside this class.
            mLoadDataListener.loadData(getQueryMap(), idRvOrgInfoSingleSelectTree);
            idRvOrgInfoSingleSelectTree.setAdapter(mSingleSelectTreeAdapter);
            //设置布局管理器
            idRvOrgInfoSingleSelectTree.setLayoutManager(new LinearLayoutManager(getContext()));
            mSingleSelectTreeAdapter.notifyDataSetChanged();
        }
        mAlertDialog.show();
        // The hint is set after show, and uses the label text as set by setLabelText.
        idSvSearchSingleSelectTree.setQueryHint("请输入要搜索的" + getLabelText());
    }

    /**
     * 搜索数据列表数据
     */
    private void searchData(ArrayList<Rows> mData, String query) {
        idRvSearchContentSingleSelectTree.setVisibility(View.VISIBLE);
        // A new adapter is built per query and given the tree adapter's current selection list.
        SearchViewAdapter searchViewAdapter = new SearchViewAdapter(mSearchLinkedList, mSingleSelectTreeAdapter.getSelectData(), getContext(), query, idTvCancelSearchSingleSelectTree);
        idRvSearchContentSingleSelectTree.setAdapter(searchViewAdapter);
    }

    /**
     * 更新主界面UI显示
     */
    private void updateUI() {
        ArrayList<Rows> selectData = getSelectData();
        int selectSize = selectData == null ? 0 : selectData.size();
        // With an empty selection the content text keeps its previous value, for example the
        // "选中N个" text from setSelectData.
        if (selectSize > 0) {
            idTvContentSingleTreeSelector.setText(selectData.get(0).getTitle());
        }

    }

    /**
     * 设置Cell描述
     */
    public void setPlaceholder(String placeholder) {
        // An empty placeholder leaves any existing hint in place.
        if (!TextUtils.isEmpty(placeholder)) {
            idTvContentSingleTreeSelector.setHint(placeholder);
        }
    }

    public HashMap<String, String> getQueryMap() {
        // Each null getter value is sent as an empty string. For example, a cell with no uuid
        // sends controlId as "".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("controlId", getUuid() == null ? "" : getUuid());
        hashMap.put("formId", getFormId() == null ? "" : getFormId());
        hashMap.put("searchKey", getDataSourceSearch() == null ? "" : getDataSourceSearch());
        hashMap.put("searchTitle", getSearchTitle() == null ? "" : getSearchTitle());
        // The token is read from shared preferences at call time, so a token saved later is picked
        // up on the next dialog opening.
        hashMap.put("token", SPreUtils.getString("token"));
        hashMap.put("dataSourceUrl", getDataSourceUrl() == null ? "" : getDataSourceUrl());
        // Paging keys are always present but empty.
        hashMap.put("pageRows", "");
        hashMap.put("currentPage", "");
        return hashMap;
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<Rows> data) {
        // A null list is stored but leaves the tree and search source unchanged. Otherwise the
        // nodes replace the ones already present.
        this.mData = data;
        if (mData != null) {
            mLinkedList.clear();
            mSearchLinkedList.clear();
            for (int i = 0; i < mData.size(); i++) {
                Rows rows = mData.get(i);
                DeptInfo deptInfo = new DeptInfo(rows.getId(), rows.getPId(), rows.getTitle(), rows.getDetail(), rows.getOther1(), rows.getOther2());
                // Each row becomes one DeptInfo object, added both to the collection for sorting
                // and to the flat search list.
                mBaseTreeNodes.add(deptInfo);
                mSearchLinkedList.add(deptInfo);
            }
            // The sorted result is added to mLinkedList after it is cleared, and the adapter is
            // then told to redraw.
            mLinkedList.addAll(TreeHelper.sortNodes(mBaseTreeNodes));
            mSingleSelectTreeAdapter.notifyDataSetChanged();
        }
    }


    public String getDataSourceUrl() {
        return dataSourceUrl;
    }

    public void setDataSourceUrl(String dataSourceUrl) {
        this.dataSourceUrl = dataSourceUrl;
    }

    @Override
    public boolean isNull() {
        return isNull;
    }

    @Override
    public void setNull(boolean aNull) {
        isNull = aNull;
    }


    public ArrayList<Rows> getData() {
        return mData;
    }

    @Override
    public void setLabelText(String labelText) {
        this.labelText = labelText;
        // An empty label still reaches the superclass but leaves the title view unchanged.
        if (!TextUtils.isEmpty(labelText)) {
            idTvTitleSingleTreeSelector.setText(labelText);
        }
        super.setLabelText(this.labelText);
    }

    @Override
    public void setValue(ArrayList<Rows> value) {
        // Only stores the value. Neither the selection nor the content text changes.
        this.value = value;
    }

    /**
     * 返回选中的数据
     */
    public ArrayList<Rows> getSelectData() {
        // A new Rows is built for each selected DeptInfo, with id and parent id copied from getId
        // and getParentId. With no adapter selection the result is an empty list, never null.
        ArrayList<Rows> arrayList = new ArrayList<Rows>();
        if (mSingleSelectTreeAdapter.getSelectData() != null) {
            for (int i = 0; i < mSingleSelectTreeAdapter.getSelectData().size(); i++) {
                DeptInfo deptInfo = mSingleSelectTreeAdapter.getSelectData().get(i);
                Rows rows = new Rows();
                rows.setTitle(deptInfo.getTitle());
                rows.setDetail(deptInfo.getDetail());
                rows.setOther1(deptInfo.getOther1());
                rows.setOther2(deptInfo.getOther2());
                rows.setId(deptInfo.getId());
                rows.setPId(deptInfo.getParentId());
                arrayList.add(rows);
            }
        }
        return arrayList;
    }


    public ArrayList<Rows> getValue() {
        return value;
    }

    @Override
    public String getLabelText() {
        return labelText;
    }

    public void setDataSource(ArrayList<Rows> data) {
        // Only this call's rows are sorted, so their order within the tree comes from TreeHelper
        // applied to this batch alone.
        ArrayList<DeptInfo> deptInfos = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Rows rows = data.get(i);
                DeptInfo deptInfo = new DeptInfo(rows.getId(), rows.getPId(), rows.getTitle(), rows.getDetail(), rows.getOther1(), rows.getOther2());
                deptInfos.add(deptInfo);
                // contains compares with DeptInfo's equals, so a node already present is not added
                // to the search list twice.
                if (!mSearchLinkedList.contains(deptInfo)) {
                    mSearchLinkedList.add(deptInfo);
                }
            }
        }
        if (mLinkedList == null) {
            mLinkedList = new LinkedList<>();
            mLinkedList.addAll(TreeHelper.sortNodes(deptInfos));
        } else if (!mLinkedList.containsAll(deptInfos)) {
            mLinkedList.addAll(TreeHelper.sortNodes(deptInfos));
        }
        mSingleSelectTreeAdapter.notifyDataSetChanged();
    }

    public void setSelectData(ArrayList<Rows> selectData) {
        // The list is created once and then reused, so it stays the same object the adapter and
        // the search check boxes share.
        if (this.selectData == null) {
            this.selectData = new ArrayList<>();
        }
        // New rows are appended to any earlier ones rather than replacing them.
        if (selectData != null) {
            for (int i = 0; i < selectData.size(); i++) {
                Rows rows = selectData.get(i);
                this.selectData.add(new DeptInfo(rows.getId(), rows.getPId(), rows.getTitle(), rows.getDetail(), rows.getOther1(), rows.getOther2()));
            }
        }
        if (selectData != null && selectData.size() > 0) {
            // The count comes from the argument, not the stored list. Passing two rows shows
            // "选中2个" even when earlier calls added more.
            idTvContentSingleTreeSelector.setText(MessageFormat.format("选中{0}个", selectData.size()));
        }
        // Hands the adapter the same list object, so changes made later through the search adapter
        // show in the tree.
        mSingleSelectTreeAdapter.setSelectData(this.selectData);
    }

    /**
     * Sends the pick as new Rows under "value" together with the control and form ids. It is
     * called only after a non-empty selection.
     */
    private void calculation() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("value", getSelectData());
        data.put("controlId", getUuid());
        data.put("formId", getFormId());
        mCalculateListener.calculationEvent(data, getUuid(), getSectionId());
    }

    /**
     * 搜索数据的适配器
     */
    class SearchViewAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Check state keyed by row position in the filtered list.
         */
        private SparseBooleanArray mCheckStatus = new SparseBooleanArray();
        LinkedList<DeptInfo> searchDataSource;
        /**
         * Filtered rows for this query; the list is fixed once the constructor finishes.
         */
        private ArrayList<DeptInfo> newData = new ArrayList<>();
        AppCompatTextView idTvDelete;
        /**
         * Reassigned from the constructor argument; a click replaces a null value with a new list.
         */
        private ArrayList<DeptInfo> searchSelectData = new ArrayList<>();

        public SearchViewAdapter(LinkedList<DeptInfo> searchDataSource, ArrayList<DeptInfo> searchSelectData, Context context, String content, AppCompatTextView idTvDelete) {
            this.mContext = context;
            newData.clear();
            //提取所有title包含关键字的数据
            for (DeptInfo info : searchDataSource) {
                // The match is a case-sensitive substring test on the label.
                if (info.getLabel().contains(content)) {
                    newData.add(info);
                }
            }
            this.searchSelectData = searchSelectData;
            this.idTvDelete = idTvDelete;

        }

        @Override
        public int getCount() {
            // Returns the number of nodes whose label matched the query.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_view, parent, false);
                holder.idTvTitleSearchViewItem = convertView.findViewById(R.id.id_tv_title_search_view_item);
                holder.checkBox = convertView.findViewById(R.id.id_cb_select_status_search_view_item);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The position is stored on the check box so that the change listener below records
            // state for the row the view now shows, even after the view is recycled.
            holder.checkBox.setTag(position);

            final DeptInfo deptInfo = newData.get(position);
            holder.idTvTitleSearchViewItem.setText(deptInfo.getLabel());
            final Holder finalHolder = holder;
            //设置是否选中
            holder.checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the cell's own selectData field, so a click here changes the list
                    // the tree adapter shares.
                    if (selectData == null) {
                        selectData = new ArrayList<>();
                    }
                    if (searchSelectData == null) {
                        searchSelectData = new ArrayList<>();
                    }
                    // Checking a row makes that node the only pick. For example, checking the node
                    // at position 3 leaves selectData as that one node and mCheckStatus as {3:
                    // true}.
                    if (finalHolder.checkBox.isChecked()) {
                        //选中
                        searchSelectData.clear();
                        searchSelectData.add(deptInfo);
                        selectData.clear();
                        selectData.add(deptInfo);
                        mSingleSelectTreeAdapter.setSelectData(selectData);
                        mSingleSelectTreeAdapter.notifyDataSetChanged();
                    } else {
                        searchSelectData.clear();
                        selectData.clear();
                        mSingleSelectTreeAdapter.setSelectData(selectData);
                        mSingleSelectTreeAdapter.notifyDataSetChanged();
                    }
                    // Clearing before putting keeps at most one position marked as checked,
                    // matching the single pick.
                    mCheckStatus.clear();
                    mCheckStatus.put(position, finalHolder.checkBox.isChecked());
                    notifyDataSetChanged();
                }
            });

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any setChecked call, including the ones below in getView, writes its result
                    // into mCheckStatus for the tagged position.
                    int tag = (int) finalHolder.checkBox.getTag();
                    mCheckStatus.put(tag, isChecked);
                }


            });

            //清除搜索框内数据
            idTvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clear listener is set again on each getView call, so it acts on the row
                    // bound last.
                    idSvSearchSingleSelectTree.setQuery("", false);
                    mSingleSelectTreeAdapter.setSelectData(selectData);
                    mSingleSelectTreeAdapter.notifyDataSetChanged();
                    idRvSearchContentSingleSelectTree.setVisibility(View.GONE);
                    // Only that last-bound row's check box is cleared here; the rest are reset
                    // through mCheckStatus.clear and the redraw.
                    finalHolder.checkBox.setChecked(false);
                    idTvDelete.setVisibility(View.GONE);
                    mCheckStatus.clear();
                    notifyDataSetChanged();

                }
            });

            // Restores the row's stored state before the selection check below, which can only
            // turn it on.
            holder.checkBox.setChecked(mCheckStatus.get(position, false));

            if (selectData != null && !selectData.isEmpty()) {
                for (int i = 0; i < selectData.size(); i++) {
                    // A row whose id equals a picked node's id is forced checked, and the change
                    // listener then records it in mCheckStatus.
                    if (deptInfo.getId().equals(selectData.get(i).getId())) {
                        holder.checkBox.setChecked(true);
                    }
                }
            }
            return convertView;
        }

        class Holder {
            AppCompatTextView idTvTitleSearchViewItem;
            CheckBox checkBox;
        }
    }
}
