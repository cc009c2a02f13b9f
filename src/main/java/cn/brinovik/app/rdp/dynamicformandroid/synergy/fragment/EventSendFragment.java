/*
 * Shows one paged list of event rows under pull-to-refresh, sending eventType "3" and type "3".
 * initData creates the query map, sends page 1 and registers load-more and refresh listeners that
 * change currentPage and request again through the presenter. Results come back through
 * loadInfoList, which adds each content item not already in contentBeans and then rebuilds or
 * notifies the RecyclerView adapter. closeRefreshUI stops both gesture animations.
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

public class EventSendFragment extends BaseMvpFragmentCommon<ISynergyView,SynergyPresenterImpl>implements ISynergyView {
    private SmartRefreshLayout idSrlTodoList;
    private RecyclerView idRvTodoList;
    /**
     * Created in initData rather than at declaration, so it is null until initData runs; the two
     * listeners are its only other writers.
     */
    WeakHashMap<String, String> query;
    /**
     * Load-more increments this before asking, and refresh resets it to 1. loadInfoList treats 1
     * as the cue to rebuild the adapter.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * Accumulates items across pages until a refresh replaces the list. The adapter built on page
     * 1 holds this same list, which is why later pages only need a notify.
     */
    ArrayList<SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean> contentBeans = new ArrayList<>();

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
        // A new map on each initData call, so the keys are set afresh every time it runs.
        query = new WeakHashMap<>();
        query.put("token", SPreUtils.getString("token"));
        query.put("currentPage", currentPage + "");
        // Sent as text: pageSize 15 goes out as "15" and the first page as "1".
        query.put("pageSize",pageSize+ "");
        query.put("eventType",3+"");
        query.put("type",3+"");
        mPresent.loadInfoList(query);
        idSrlTodoList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After page 1, a pull sends currentPage "2"; its items are added to the same
                // list.
                currentPage++;
                query.put("currentPage", currentPage + "");
                mPresent.loadInfoList(query);
            }
        });
        idSrlTodoList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh asks for page 1 again with a new list, so its rows replace the ones shown.
                currentPage = 1;
                contentBeans = new ArrayList<>();
                query.put("currentPage", currentPage + "");
                mPresent.loadInfoList(query);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void loadInfoList(List<SynergyEventInfoModel.ResultDataBean.RowsBean> content, int total) {
        // Each row's content list is iterated directly, so it must be non-null here.
        for (SynergyEventInfoModel.ResultDataBean.RowsBean rowsBean : content) {
            List<SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean> contentBean = rowsBean.getContent();
            for (SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean bean : contentBean) {
                // contains compares using the bean's equals, so an item equal to one already held
                // is skipped. Each check scans the whole list, so the work grows with the number
                // of items loaded.
                if (!contentBeans.contains(bean)) {
                    contentBeans.add(bean);
                }
            }
        }
        // Page 1 gets a fresh adapter and layout manager over the accumulated list; a later page is
        // only announced to the adapter, so the list keeps its place.
        if (currentPage == 1 || idRvTodoList.getAdapter() == null) {
            MsgInfoAdapter adapter = new MsgInfoAdapter(getContext(), contentBeans);
            idRvTodoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            idRvTodoList.setAdapter(adapter);
        } else {
            // The items added above are already in the list the adapter reads, so only the change
            // signal is needed.
            idRvTodoList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setSearchDataSource(List<SynergyEventInfoModel.ResultDataBean.RowsBean> content, int total) {

    }

    @Override
    public void closeRefreshUI() {
        // With a delay of 0, both indicators stop at once, so one call serves refresh and
        // load-more alike.
        idSrlTodoList.finishRefresh(0);
        idSrlTodoList.finishLoadMore(0);
    }
}
