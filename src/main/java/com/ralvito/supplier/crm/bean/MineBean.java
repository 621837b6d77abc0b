/*
 * Holds a list of top entries (each a TopBean with text and a resource id), a list of bottom
 * strings, a version string and an int type. A clone method gives copies of the holder.
 */
package com.ralvito.supplier.crm.bean;

import java.util.ArrayList;

public class MineBean implements Cloneable {

    private ArrayList<TopBean> topArray = new ArrayList<>();
    public   int  bunderType;
    public ArrayList<String> bottomArray = new ArrayList<>();
    public String versions;


    /**
     * Object.clone copies field by field, so the clone shares topArray and bottomArray with the
     * original. Adding to a list through one is seen in both, while calling a setter on one only
     * swaps that object's reference.
     */
    @Override
    public Object clone() {
        MineBean mineBean = null;
        try {
            mineBean = (MineBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // not thrown, the class implements Cloneable
        }
        return mineBean;
    }

    /**
     * An inner, non-static class: each TopBean needs an enclosing MineBean to be created, e.g.
     * mineBean.new TopBean(text, resId), and keeps a reference to it.
     */
    public class  TopBean {
        private String context;
        private int resId;
        public TopBean(String context, int resId) {
            this.context = context;
            this.resId = resId;
        }
        public String getContext() {
            return context;
        }

        public int getResId() {
            return resId;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }

    public ArrayList<TopBean> getTopArray() {
        return topArray;
    }

    public void setTopArray(ArrayList<TopBean> topArray) {
        this.topArray = topArray;
    }

    public ArrayList<String> getBottomArray() {
        return bottomArray;
    }

    public void setBottomArray(ArrayList<String> bottomArray) {
        this.bottomArray = bottomArray;
    }


    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }


    public int getBunderType() {
        return bunderType;
    }

    public void setBunderType(int bunderType) {
        this.bunderType = bunderType;
    }
}
