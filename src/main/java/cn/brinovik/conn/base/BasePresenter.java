/*
 * Holds the attached view only through a weak reference, so the presenter does not keep it alive.
 * detachView clears and drops that reference, and calling it again does nothing.
 */
package cn.brinovik.conn.base;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends IBaseView> implements IBasePresenter<T> {

	private WeakReference<T> mTWeakReference;

	@Override
	public void attachView(T iView) {
		    // Attaching again replaces any earlier reference.
		    mTWeakReference = new WeakReference<>(iView);
	}

	@Override
	public void detachView() {
		if (mTWeakReference != null) {
			mTWeakReference.clear();
			mTWeakReference = null;
		}
	}

}
