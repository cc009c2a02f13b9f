/*
 * Binds a list of ServiceAddressInfoModel entries to data-bound rows and keeps at most one entry
 * chosen, so the checkboxes act like a radio group. Tapping a row's checkbox clears the chosen
 * flag on every entry and gives the tapped entry the checkbox's new state. When that state is
 * checked, the entry's ip is stored as BASE_URL_ADDRESS, which the login request reads, and the
 * whole list is stored as JSON under IP_SERVICE_INFO, which the settings presenter loads. All rows
 * are then redrawn from the updated models.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brinovik.app.rdp.dynamicformandroid.R;
import cn.brinovik.app.rdp.dynamicformandroid.databinding.ItemRvSettingIpLayoutBinding;
import cn.brinovik.app.rdp.dynamicformandroid.login.model.ServiceAddressInfoModel;
import cn.brinovik.conn.utils.SPreUtils;
import cn.brinovik.conn.utils.gson.GsonUtil;

import java.util.ArrayList;

/**
 * desc:服务器地址列表，选中条目时修改App的BaseUrl并保存列表
 **/
public class ServiceInfoAdapter extends RecyclerView.Adapter<ServiceInfoAdapter.Holder> {

    private ArrayList<ServiceAddressInfoModel> mDataSource;

    public ServiceInfoAdapter(ArrayList<ServiceAddressInfoModel> dataSource) {
        mDataSource = dataSource;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row keeps its layout params;
        // the binding is kept in the holder for reuse.
        ItemRvSettingIpLayoutBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_rv_setting_ip_layout, parent, false);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int pos) {
        ItemRvSettingIpLayoutBinding settingIpLayoutBinding = holder.getSettingIpLayoutBinding();
        // Setting the model lets the layout's binding expressions fill the row, and
        // executePendingBindings below applies them at once instead of on the next frame.
        settingIpLayoutBinding.setServiceAddressInfoModel(mDataSource.get(pos));
        settingIpLayoutBinding.idCbSettingIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the position at bind time, and isChecked is read after the click has
                // already toggled the checkbox.
                upDataAndUI(pos, settingIpLayoutBinding.idCbSettingIp.isChecked());
            }
        });
        settingIpLayoutBinding.executePendingBindings();
    }

    /**
     * Example with three entries and entry 1 tapped while unchecked: all three flags go false,
     * entry 1 becomes true, its ip becomes the base URL, and the list is saved. Unchecking the
     * chosen entry leaves all flags false and writes nothing, so the stored base URL and saved
     * list keep the earlier choice.
     */
    private void upDataAndUI(int pos, boolean isChecked) {
        for (int i = 0; i < mDataSource.size(); i++) {
            mDataSource.get(i).setChoose(false);
        }
        mDataSource.get(pos).setChoose(isChecked);
        if (isChecked){
            SPreUtils.setString("BASE_URL_ADDRESS", mDataSource.get(pos).getIp());
            SPreUtils.setString("IP_SERVICE_INFO", GsonUtil.objectToJsonString(mDataSource));
        }
        // Every row is rebound because any row's flag may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        private ItemRvSettingIpLayoutBinding mSettingIpLayoutBinding;

        private ItemRvSettingIpLayoutBinding getSettingIpLayoutBinding() {
            return mSettingIpLayoutBinding;
        }

        public void setSettingIpLayoutBinding(ItemRvSettingIpLayoutBinding settingIpLayoutBinding) {
            mSettingIpLayoutBinding = settingIpLayoutBinding;
        }

        private Holder(ItemRvSettingIpLayoutBinding binding) {
            super(binding.getRoot());
            this.mSettingIpLayoutBinding = binding;
        }
    }
}
