/*
 * Shows the user's usual form templates in a list, lets one be picked and opened, and offers a
 * text search over the same templates. initData asks the presenter for templates, passing the
 * stored token. setDataSource then appends the results to the list shared with
 * UsualTemplateAdapter and mirrors each one as a DeptInfo in mData, which is the list that
 * searches filter. The confirm button opens DynamicTableActivity for the adapter's selected
 * template, while search hits open it from their own adapter. Two RecyclerViews share the screen,
 * and the query listener decides which one is visible.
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
import cn.brinovik.app.rdp.dynamicformandroid.home.adapter.UsualTemplateAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.home.model.ConnTemplateModel;
import cn.brinovik.app.rdp.dynamicformandroid.home.presenter.impl.UsualTemplatePresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.home.view.IUsualTemplateView;
import cn.brinovik.conn.utils.IntentUtils;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.dynamicform.view.tree.DeptInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SelectUsualFormTemplateActivity extends BaseMvpActivity<IUsualTemplateView, UsualTemplatePresenterImpl> implements IUsualTemplateView {
    private AppCompatTextView idTvCreateUsualTemplateSure;
    private UsualTemplateAdapter mUsualTemplateAdapter;
    private ConnTemplateModel.ResultDataBean selectData = null;
    private SearchView idEtUsualTemplateSearch;
    private RecyclerView idRvUsualTemplateContent;
    private RecyclerView idRvUsualTemplateContentSearch;
    /**
     * Flat DeptInfo copies of the loaded templates, filled by setDataSource; searches read only
     * this list, so a search made before the first results arrive finds nothing.
     */
    private ArrayList<DeptInfo> mData = new ArrayList<>();
    /**
     * The same list instance is handed to UsualTemplateAdapter, so setDataSource adds to it in
     * place and then notifies, rather than swapping in a new list.
     */
    private List<ConnTemplateModel.ResultDataBean> dataSource;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_usual_template_layout);
        // initData and initListener dereference these views, so these lookups have to run before
        // either of them.
        idTvCreateUsualTemplateSure = findViewById(R.id.id_tv_create_usual_template_sure);
        idEtUsualTemplateSearch = findViewById(R.id.id_et_usual_template_search);
        idRvUsualTemplateContent = findViewById(R.id.id_rv_usual_template_content);
        idRvUsualTemplateContentSearch = findViewById(R.id.id_rv_usual_template_content_search);

    }

    @Override
    protected void initData() {
        dataSource = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mUsualTemplateAdapter = new UsualTemplateAdapter(dataSource);
        idRvUsualTemplateContent.setAdapter(mUsualTemplateAdapter);
        idRvUsualTemplateContent.setLayoutManager(linearLayoutManager);
        // The key is a string literal, which the JVM interns and keeps strongly reachable, so this
        // WeakHashMap entry is not dropped before the request reads it.
        WeakHashMap<String, String> params = new WeakHashMap<>();
        String token = SPreUtils.getString("token");
        params.put("token", token);
        mPresent.getTemplateData(params);
    }

    @Override
    protected void initListener() {
        idTvCreateUsualTemplateSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no template is checked, because getSelectData then returns
                // null.
                ConnTemplateModel.ResultDataBean templateData = mUsualTemplateAdapter.getSelectData();
                if (templateData != null) {
                    WeakHashMap<String, String> params = new WeakHashMap<>();
                    params.put("DYNAMIC_ID", templateData.getId());
                    IntentUtils.startActivityWithData(SelectUsualFormTemplateActivity.this, DynamicTableActivity.class, params);
                }
            }
        });

        idEtUsualTemplateSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering happens only on submit; typing only switches which list is visible.
                // Returning false leaves SearchView's default submit handling in place.
                searchData(mData, query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query brings back the full list; any text shows the search list, which
                // still holds the results of the last submit until the next one.
                if (TextUtils.isEmpty(newText)) {
                    idRvUsualTemplateContent.setVisibility(View.VISIBLE);
                    idRvUsualTemplateContentSearch.setVisibility(View.GONE);
                } else {
                    idRvUsualTemplateContentSearch.setVisibility(View.VISIBLE);
                    idRvUsualTemplateContent.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void searchData(ArrayList<DeptInfo> data, String filter) {
        // Each submit builds a fresh adapter and layout manager, so results reflect mData as it is
        // at that moment and earlier results are discarded.
        idRvUsualTemplateContentSearch.setVisibility(View.VISIBLE);
        CustomFormTemplateSearchAdapter customFormTemplateSearchAdapter = new CustomFormTemplateSearchAdapter(this, data, filter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        idRvUsualTemplateContentSearch.setLayoutManager(linearLayoutManager);
        idRvUsualTemplateContentSearch.setAdapter(customFormTemplateSearchAdapter);
    }

    @Override
    protected UsualTemplatePresenterImpl createPresent() {
        return new UsualTemplatePresenterImpl(this);
    }

    @Override
    public void setDataSource(List<ConnTemplateModel.ResultDataBean> results) {
        // Results are appended, not replaced, and the list adapter is refreshed before the
        // DeptInfo copies are built.
        dataSource.addAll(results);
        mUsualTemplateAdapter.notifyDataSetChanged();
        if (dataSource != null) {
            for (int i = 0; i < dataSource.size(); i++) {
                ConnTemplateModel.ResultDataBean resultDataBean = dataSource.get(i);
                // Each template becomes a DeptInfo built from its id, parent id and title, plus
                // its leaf flag; that id later travels as DYNAMIC_ID when a search hit is tapped.
                DeptInfo deptInfo = new DeptInfo(resultDataBean.getId(), resultDataBean.getPId(), resultDataBean.getTitle(), "", "", "");
                deptInfo.setLeaf(resultDataBean.isIsLeaf());
                mData.add(deptInfo);
            }
        }
    }
}
