/*
 * Declares the login screen's view callback, through which the login result is passed on to open
 * the home screen.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.view;

import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginResultModel;
import cn.brinovik.conn.base.IBaseView;

/**
 *@desc: AndroidProject-cn.brinovik.app.rdp.dynamicformandroid-ILoginView
 * 登录界面的View
 */
public interface ILoginView extends IBaseView {

    void goToHome(LoginResultModel loginResultModel);
}
