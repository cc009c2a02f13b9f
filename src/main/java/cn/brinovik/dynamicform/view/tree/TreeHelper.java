/*
 * Turns a flat list of departments into a forest. It links every pair that matches as parent and
 * child, returns the nodes left without a parent, and gives each node its first arrow icon.
 */
package cn.brinovik.dynamicform.view.tree;

import com.yth.dynamicform.R;

import java.util.ArrayList;

public class TreeHelper {

    public static ArrayList<DeptInfo> sortNodes(ArrayList<DeptInfo> items){
        ArrayList<DeptInfo> result = new ArrayList<DeptInfo>();
        //绑定关系
        int length = items.size();

        //设置父子关系
        for (int i = 0 ; i < length -1 ; i++){
            DeptInfo one = items.get(i);
            for (int j  = i+1 ; j < length ;j++){
                DeptInfo two = items.get(j);
                if (one.isParentOf(two)){
                    one.getChildrenList().add(two);
                    two.setParent(one);
                }

                else if (one.isChildOf(two)){
                    two.getChildrenList().add(one);
                    one.setParent(two);
                }
            }
        }

        //获取所有的根DeptInfo
        for (DeptInfo item: items
             ) {
            if (item.isRoot()){
                result.add(item);
            }
            setNodeIcon(item);
        }
        // The caller's list is emptied, and the nodes live on only through the returned roots and
        // their child lists.
        items.clear();
        return result;
    }

    //设置节点的显示图标
    private static void setNodeIcon(DeptInfo node){
        if (!node.isLeaf()){
           //显示收缩图标
            if (node.isExpand()){
                node.setIcon(R.mipmap.collapse);
            }else {
                node.setIcon(R.mipmap.expand);
            }
        }else {
            //无图标
            node.setIcon(-1);
        }
    }
}
