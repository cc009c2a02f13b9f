/*
 * Owns one ThreadPoolExecutor built from the given sizes and hands each task straight to it.
 */
package cn.brinovik.conn.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Describe: 线程池代理，任务在后台线程执行
 */
public class ThreadPoolProxy {

    private final ThreadPoolExecutor mExecutor;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveSeconds) {
        // The queue is unbounded, so tasks beyond the core threads wait in it instead of starting
        // extra threads up to maximumPoolSize.
        mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Idle core threads also exit after keepAliveSeconds, which must be above zero or this
        // call throws IllegalArgumentException.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * 提交任务
     */
    public void execute(Runnable task) {
        mExecutor.execute(task);
    }
}
