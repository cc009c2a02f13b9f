/*
 * Lets the user pick a form template and opens DynamicTableActivity with the chosen template's id.
 * initData attaches a tree adapter backed by mBaseTreeNodeLinkedList and asks the presenter for
 * templates, sending the stored token. The presenter answers through setDataSource. It turns each
 * template into a DeptInfo node in mData, hooks up the search box, and refills the shared linked
 * list with the sorted nodes before redrawing. Submitting a search shows a second list over mData
 * filtered by the query, and clearing the query switches back to the tree.
 */
package cn.brinovik.app.rdp.dynamicformandroid.home.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.app.rdp.dynamicformandroid.conn.DynamicTableActivity;
import cn.brinovik.app.rdp.dynamicformandroid.home.adapter.CustomFormTemplateSearchAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.home.adapter.NewTemplateAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.NewTemplateModel;
import cn.brinovik.app.rdp.dynamicformandroid.home.presenter.impl.NewTemplatePresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.home.view.INewTemplateView;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.tree.DeptInfo;
import cn.brinovik.dynamicform.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public class SelectNewFormTemplateActivity extends BaseMvpActivity<INewTemplateView, NewTemplatePresenterImpl> implements INewTemplateView {

    private AppCompatTextView idTvCreateNewTemplateSure;
    private SearchView idEtNewTemplateSearch;
    private RecyclerView idRvNewTemplateContent;
    private RecyclerView idRvNewTemplateContentSearch;
    /**
     * A copy of the latest template list from the presenter, cleared and refilled on each
     * callback.
     */
    private List<NewTemplateModel.ResultDataBean> dataSource;
    private NewTemplateModel.ResultDataBean selectData = null;
    private NewTemplateAdapter mNewTemplateAdapter;
    /**
     * The same instance is held by mNewTemplateAdapter, so it must be changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private LinkedList<DeptInfo> mBaseTreeNodeLinkedList;
    /**
     * Flat list of every template node. It is the source for both the sorted tree and the search
     * results.
     */
    private volatile ArrayList<DeptInfo> mData = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_new_template_layout);
        idTvCreateNewTemplateSure = findViewById(R.id.id_tv_create_new_template_sure);
        idEtNewTemplateSearch = findViewById(R.id.id_et_new_template_search);
        idRvNewTemplateContent = findViewById(R.id.id_rv_new_template_content);
        idRvNewTemplateContentSearch = findViewById(R.id.id_rv_new_template_content_search);
    }

    @Override
    protected void initData() {

        dataSource = new ArrayList<>();

        mBaseTreeNodeLinkedList = new LinkedList<>();
        //获取数据之后修改adapter显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter starts on the empty linked list, which fills once setDataSource runs.
        mNewTemplateAdapter = new NewTemplateAdapter(this, mBaseTreeNodeLinkedList);
        idRvNewTemplateContent.setAdapter(mNewTemplateAdapter);
        idRvNewTemplateContent.setLayoutManager(linearLayoutManager);
        //携带token请求模板数据
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("token", SPreUtils.getString("token"));
        // The result arrives later through setDataSource.
        mPresent.getTemplateData(map);
    }

    @Override
    protected void initListener() {
        /**
         * @method: 确定实现表单的增量
         */
        idTvCreateNewTemplateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no template has been selected the button does nothing.
                DeptInfo deptInfo = mNewTemplateAdapter.getSelectData();
                if (deptInfo != null) {
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("DYNAMIC_ID", deptInfo.getId());
                    IntentUtils.startActivityWithData(SelectNewFormTemplateActivity.this, DynamicTableActivity.class, map);
                }

            }
        });

    }

    /**
     * Builds a new search adapter for each submitted query. Hiding the tree list is left to
     * onQueryTextChange, which runs as the text is typed.
     */
    private void searchData(ArrayList<DeptInfo> personData, String query) {
        idRvNewTemplateContentSearch.setVisibility(View.VISIBLE);
        // Receives mData itself, so results always come from the latest loaded templates.
        CustomFormTemplateSearchAdapter mSearchAdapter = new CustomFormTemplateSearchAdapter(this, personData, query);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        idRvNewTemplateContentSearch.setLayoutManager(linearLayoutManager);
        idRvNewTemplateContentSearch.setAdapter(mSearchAdapter);
    }

    @Override
    protected NewTemplatePresenterImpl createPresent() {
        return new NewTemplatePresenterImpl(this);
    }

    //接口回调，返回为成功数据，
    @Override
    public void setDataSource(List<NewTemplateModel.ResultDataBean> data) {

        // Clearing before refilling keeps repeated callbacks from stacking duplicate nodes.
        dataSource.clear();
        dataSource.addAll(data);
        mBaseTreeNodeLinkedList.clear();
        mData.clear();

        if (dataSource != null) {

            for (int i = 0; i < dataSource.size(); i++) {

                NewTemplateModel.ResultDataBean template = dataSource.get(i);
                //封装了返回到第一层树形结构
                DeptInfo deptInfo = new DeptInfo(template.getId(), template.getPId(), template.getTitle(), "", "", "");

                // Copies the template's leaf flag onto the node.
                deptInfo.setLeaf(template.isIsLeaf());

                mData.add(deptInfo);
            }
        }
        //模糊查询输入监听
        idEtNewTemplateSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            //点击搜索的时候时候会调用
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves SearchView to do its default submit handling after the
                // results are shown.
                searchData(mData, query);
                return false;
            }

            //TextView的文字变化的时候会调用
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query brings the template tree back; any text shows the search list
                // instead.
                if (TextUtils.isEmpty(newText)) {
                    //隐藏搜索结果并显示模板列表
                    idRvNewTemplateContentSearch.setVisibility(View.GONE);
                    idRvNewTemplateContent.setVisibility(View.VISIBLE);
                } else {
                    //显示搜索结果并隐藏模板列表
                    idRvNewTemplateContentSearch.setVisibility(View.VISIBLE);
                    idRvNewTemplateContent.setVisibility(View.GONE);
                }
                return false;
            }
        });
        //数据源从新初始化，然后进行开启一层树形结构加载
        mBaseTreeNodeLinkedList.addAll(TreeHelper.sortNodes(new ArrayList<>(mData)));
        // The linked list has just been refilled from a copy of mData sorted by TreeHelper, so the
        // tree adapter redraws from it. The search listener above is registered again on every
        // callback, replacing the previous one.
        mNewTemplateAdapter.notifyDataSetChanged();
    }
}
