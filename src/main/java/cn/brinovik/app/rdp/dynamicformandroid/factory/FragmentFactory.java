/*
 * Builds a fragment through the no-argument constructor by reflection and returns null on
 * instantiation or access failure, while a wrong type throws ClassCastException.
 */
package cn.brinovik.app.rdp.dynamicformandroid.factory;

import cn.brinovik.conn.base.BaseFragmentCommon;

/**
 * Fragment生产工厂类
 */
public class FragmentFactory {

    public static BaseFragmentCommon createFragment(Class clazz){
        try {
            return (BaseFragmentCommon)clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
