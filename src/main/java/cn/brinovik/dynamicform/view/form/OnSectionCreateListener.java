/*
 * Callback that builds a form section from Sections and ViewInfo data into a
 * ConnFormSectionDescriptor, given a context and an int delete type like the one setDeleteType
 * takes.
 */
package cn.brinovik.dynamicform.view.form;

import android.content.Context;

import cn.brinovik.dynamicform.view.formsectiondescriptor.ConnFormSectionDescriptor;
import cn.brinovik.dynamicform.viewinfo.Sections;
import cn.brinovik.dynamicform.viewinfo.ViewInfo;

/**
 * Section创建的事件监听
 */

public interface OnSectionCreateListener {

    void createSection(Context context,
                       Sections sections,
                       ViewInfo viewInfo,
                       ConnFormSectionDescriptor connFormSectionDescriptor,
                       int currentDeleteType);


}
