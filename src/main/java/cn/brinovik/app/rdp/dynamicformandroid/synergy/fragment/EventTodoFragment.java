/*
 * Shows one paged list of event rows with pull-to-refresh, sending eventType "1" and type "3". The
 * query map is filled in initData, which sends page 1 and registers the load-more and refresh
 * listeners; both rewrite only currentPage before asking the presenter again. Results come back
 * through loadInfoList, which merges new content items into contentBeans, skipping any already
 * present, and then rebuilds or notifies the adapter. closeRefreshUI ends the pull animations.
 */
package cn.brinovik.app.rdp.dynamicformandroid.synergy.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpFragmentCommon;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.adapter.MsgInfoAdapter;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.presenter.impl.SynergyPresenterImpl;
import cn.brinovik.app.rdp.dynamicformandroid.synergy.view.ISynergyView;
import cn.brinovik.conn.utils.SPreUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class EventTodoFragment extends BaseMvpFragmentCommon<ISynergyView,SynergyPresenterImpl>implements ISynergyView {

    private SmartRefreshLayout idSrlTodoList;
    private RecyclerView idRvTodoList;
    /**
     * Starts at 1 and is raised by load-more or reset by refresh before each request. loadInfoList
     * checks it to choose between a new adapter and a notify.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * Created at declaration and filled in initData; every request reuses it, so token, pageSize
     * and the type keys stay as first set.
     */
    WeakHashMap<String, String> query = new WeakHashMap<>();
    /**
     * Holds the items of all pages since the last refresh, and the page-1 adapter reads this very
     * list. A refresh replaces it, which is why page 1 must build a new adapter.
     */
    ArrayList<SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean>contentBeans = new ArrayList<>();

    @Override
    protected SynergyPresenterImpl createPresent() {
        // Hands the presenter this fragment as its ISynergyView.
        return new SynergyPresenterImpl(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_event_todo_layout, container, false);
        idSrlTodoList = view.findViewById(R.id.id_srl_todo_list);
        idRvTodoList = view.findViewById(R.id.id_rv_todo_list);
        return view;
    }

    @Override
    public void initData() {
        query.put("token", SPreUtils.getString("token"));
        // Sent as text, so the first page is "1" and the page size "15".
        query.put("currentPage", currentPage + "");
        query.put("pageSize",pageSize+ "");
        query.put("eventType",1+"");
        query.put("type",3+"");
        // The first page is requested before either listener is set.
        mPresent.loadInfoList(query);
        idSrlTodoList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // From page 1, this requests "2" and keeps what is already shown.
                currentPage++;
                query.put("currentPage", currentPage + "");
                mPresent.loadInfoList(query);
            }
        });
        idSrlTodoList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 with a new list, so the rows show the server's
                // current state.
                currentPage = 1;
                contentBeans = new ArrayList<>();
                query.put("currentPage", currentPage + "");
                mPresent.loadInfoList(query);
            }
        });
    }

    @Override
    public void loadInfoList(List<SynergyEventInfoModel.ResultDataBean.RowsBean> content, int total) {
        for (SynergyEventInfoModel.ResultDataBean.RowsBean rowsBean:content){
            // This list is iterated without a null check, so each row must carry a non-null
            // content list.
            List<SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean> contentBean = rowsBean.getContent();
            for (SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean bean:contentBean){
                // An item equal to one already held, by the bean's equals, is skipped. Each check
                // walks the whole list.
                if(!contentBeans.contains(bean)){
                    contentBeans.add(bean);
                }
            }
        }
        // Page 1 rebuilds the adapter over the whole list; a later page is only announced to it, so
        // the list keeps its place.
        if (currentPage == 1 || idRvTodoList.getAdapter() == null) {
            MsgInfoAdapter adapter = new MsgInfoAdapter(getContext(), contentBeans);
            idRvTodoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            idRvTodoList.setAdapter(adapter);
        } else {
            // The adapter reads contentBeans directly, so the items merged above only need the
            // change signal.
            idRvTodoList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setSearchDataSource(List<SynergyEventInfoModel.ResultDataBean.RowsBean> content, int total) {

    }

    @Override
    public void closeRefreshUI() {
        // A delay of 0 closes both indicators, so one call covers whichever gesture is active.
        idSrlTodoList.finishRefresh(0);
        idSrlTodoList.finishLoadMore(0);
    }
}
