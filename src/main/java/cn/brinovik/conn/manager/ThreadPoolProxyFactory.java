/*
 * Lazily creates one shared ThreadPoolProxy and returns that same instance on every later call.
 */
package cn.brinovik.conn.manager;

/**
 * Describe: 线程池代理工厂
 */
public class ThreadPoolProxyFactory {

    private static ThreadPoolProxy sNormalThreadPoolProxy;

    private ThreadPoolProxyFactory() {
    }

    /**
     * 普通任务（如上传图片）共用的线程池
     */
    public static synchronized ThreadPoolProxy createNormalThreadPoolProxy() {
        if (sNormalThreadPoolProxy == null) {
            // At most five threads, each ending after 30 idle seconds.
            sNormalThreadPoolProxy = new ThreadPoolProxy(5, 5, 30);
        }
        return sNormalThreadPoolProxy;
    }
}
