// Plain stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.TransitRouteLine (vendor SDK,
// not on Maven Central): a planned route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

/**
 * Route line whose steps hold entrance and exit nodes and instruction text, via plain setters and
 * getters.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    public static class TransitStep extends RouteStep {
        private RouteNode entrance;
        private RouteNode exit;
        private String instructions;

        public RouteNode getEntrance() {
            return entrance;
        }

        public void setEntrance(RouteNode entrance) {
            this.entrance = entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public void setExit(RouteNode exit) {
            this.exit = exit;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }
    }
}
