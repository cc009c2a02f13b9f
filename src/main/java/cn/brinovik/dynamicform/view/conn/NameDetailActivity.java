/*
 * Shows the strings passed under NAME_LIST as a vertical list, one row each, through
 * NameListDetailAdapter. A missing extra gives an empty screen, since the adapter counts a null
 * list as zero rows.
 */
package cn.brinovik.dynamicform.view.conn;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brinovik.conn.base.BaseActivity;

import com.yth.dynamicform.R;

import java.util.ArrayList;

public class NameDetailActivity extends BaseActivity {
    private RecyclerView idRvNameDetail;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_name_detail);
        idRvNameDetail = findViewById(R.id.id_rv_name_detail);
    }

    @Override
    protected void initData() {
        ArrayList<String> nameList = getIntent().getStringArrayListExtra("NAME_LIST");
        idRvNameDetail.setAdapter(new NameListDetailAdapter(nameList));
        idRvNameDetail.setLayoutManager(new LinearLayoutManager(this));
    }
}
