package com.jaldaren.kwei.bean;

import java.util.List;

/**
 * Boundary of a grid (grid/gridBoundary): its vertices in order.
 */
public class GridBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One vertex, bdx = longitude, bdy = latitude (Baidu coordinates).
     */
    public static class DataBean {
        private double bdx;
        private double bdy;

        public double getBdx() {
            return bdx;
        }

        public void setBdx(double bdx) {
            this.bdx = bdx;
        }

        public double getBdy() {
            return bdy;
        }

        public void setBdy(double bdy) {
            this.bdy = bdy;
        }
    }
}
