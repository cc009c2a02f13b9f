/*
 * Shows one paged list of event rows in a pull-to-refresh RecyclerView, sending eventType "2" and
 * type "3". initData fills a shared query map, sends the first request and wires the load-more and
 * refresh gestures; each gesture edits only the currentPage entry and asks the presenter again.
 * Results come back through loadInfoList, which appends each row's content items and then either
 * builds a new adapter or notifies the existing one. closeRefreshUI stops the gesture animations.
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

public class EventRedoFragment extends BaseMvpFragmentCommon<ISynergyView,SynergyPresenterImpl>implements ISynergyView {
    private SmartRefreshLayout idSrlTodoList;
    private RecyclerView idRvTodoList;
    /**
     * Page sent to the server, starting at 1. Load-more raises it before its request and refresh
     * resets it, and loadInfoList reads it to decide whether to rebuild the adapter.
     */
    private int currentPage = 1;
    private int pageSize = 15;
    /**
     * Filled once in initData and reused by every later request, so only the currentPage value
     * differs between pages.
     */
    private WeakHashMap<String, String> query = new WeakHashMap<>();
    /**
     * Items from every page loaded since the last refresh. The adapter keeps a reference to this
     * list, so a list swapped in by refresh is only shown once page 1 builds a new adapter.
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

        // Numbers go out as strings, so the first request carries currentPage "1" and pageSize
        // "15".
        query.put("token", SPreUtils.getString("token"));
        query.put("currentPage", currentPage + "");
        query.put("pageSize",pageSize+ "");
        query.put("eventType",2+"");
        query.put("type",3+"");
        // The first request is sent before the listeners below exist, and both listeners reuse
        // this map.
        mPresent.loadInfoList(query);
        idSrlTodoList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With two pages shown, this sends currentPage "3", and loadInfoList appends its
                // rows.
                currentPage++;
                query.put("currentPage", currentPage + "");
                mPresent.loadInfoList(query);
            }
        });
        idSrlTodoList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 with a new list, so its rows replace the ones shown.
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
        // Rows whose content is null or empty add nothing; other items are appended as they come,
        // with no check against items already held.
        for (int i = 0; i < content.size(); i++) {
            List<SynergyEventInfoModel.ResultDataBean.RowsBean.ContentBean> contentBean = content.get(i).getContent();
            if (contentBean != null && contentBean.size() > 0) {
                contentBeans.addAll(contentBean);
            }
        }
        // Page 1 gets a new adapter; a later page is only announced to it, so the list keeps its
        // place.
        if (currentPage == 1 || idRvTodoList.getAdapter() == null) {
            MsgInfoAdapter adapter = new MsgInfoAdapter(getContext(), contentBeans);
            idRvTodoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            idRvTodoList.setAdapter(adapter);
        } else {
            // The adapter shares contentBeans, so the items appended above are already in its data
            // and only need the change signal.
            idRvTodoList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setSearchDataSource(List<SynergyEventInfoModel.ResultDataBean.RowsBean> content, int total) {

    }

    @Override
    public void closeRefreshUI() {
        // A delay of 0 ends both the refresh and the load-more indicators, whichever gesture
        // started the request.
        idSrlTodoList.finishRefresh(0);
        idSrlTodoList.finishLoadMore(0);
    }
}
