// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.DrivingRoutePlanOption (vendor
// SDK, not on Maven Central): the ends of a route search.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
