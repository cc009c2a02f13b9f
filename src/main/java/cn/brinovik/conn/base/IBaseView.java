/*
 * Callbacks a view offers its presenter: show or close a loading dialog with loading, success and
 * failure texts, and show an error.
 */
package cn.brinovik.conn.base;

public interface IBaseView {
    void showLoadDialog(String loadingText, String loadSuccess, String loadFailed);
    void closeLoadDialog();

    // show the error
    void showErrorMsg(String msg);

}
