package cn.brinovik.conn.base;

public interface IBaseView {
    /**
     * The third argument is the text shown when loading fails.
     */
    void showLoadDialog(String loadingText, String loadSuccess, String logFileText);
    void closeLoadDialog();

    // show the error
    void showErrorMsg(String msg);

}
