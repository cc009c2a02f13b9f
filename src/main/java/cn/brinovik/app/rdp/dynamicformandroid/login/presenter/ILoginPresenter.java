/*
 * Single operation that starts a login from the user's entered credentials.
 */
package cn.brinovik.app.rdp.dynamicformandroid.login.presenter;

import cn.brinovik.app.rdp.dynamicformandroid.login.model.LoginModel;

/**
 * LoginPresenter 接口
 */

public interface ILoginPresenter {

    void login(LoginModel loginModel);

}
