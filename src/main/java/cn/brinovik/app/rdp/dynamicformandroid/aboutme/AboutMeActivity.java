/*
 * An activity on the base MVP activity that sets up no view and no data and returns null as its
 * presenter.
 */
package cn.brinovik.app.rdp.dynamicformandroid.aboutme;

import cn.brinovik.app.rdp.dynamicformandroid.base.BaseMvpActivity;
import cn.brinovik.conn.base.BasePresenter;

public class AboutMeActivity  extends BaseMvpActivity{
    @Override
    protected void initContentView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresent() {
        return null;
    }
}
