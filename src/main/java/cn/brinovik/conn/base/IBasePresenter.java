/*
 * Contract pairing a presenter with an IBaseView: attachView binds the view and detachView
 * releases it.
 */
package cn.brinovik.conn.base;

public interface IBasePresenter<T extends IBaseView> {
    void attachView(T baseView);
    void detachView();
}
