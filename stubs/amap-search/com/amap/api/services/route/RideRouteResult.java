// Stand-in for AMap's search SDK (com.amap.api.services.route.RideRouteResult): the paths found.
package com.amap.api.services.route;

import java.util.List;

public class RideRouteResult {
    private List<RidePath> paths;

    public List<RidePath> getPaths() {
        return paths;
    }

    public void setPaths(List<RidePath> paths) {
        this.paths = paths;
    }
}
