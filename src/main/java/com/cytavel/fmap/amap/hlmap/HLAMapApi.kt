/*
 * Exposes one HLMapContainView through the IHBMapApiInterfaces protocol, with a separate operation
 * API for each map feature: camera and map, markers, polygons, polylines, circles, routing and
 * location. Each getter builds a new implementation object on every call, and every one of them
 * wraps the same view passed to the constructor. Callers therefore get a fresh object each time
 * and should not expect identity between calls.
 */
package com.cytavel.fmap.amap.hlmap

import com.cytavel.fmap.amap.hlmap.api.circle.HLCircleOptApiImpl
import com.cytavel.fmap.amap.hlmap.api.location.HLLocationOptApiImpl
import com.cytavel.fmap.amap.hlmap.api.map.HLFMapOptApiImpl
import com.cytavel.fmap.amap.hlmap.api.mark.HLMarkerOptApiImpl
import com.cytavel.fmap.amap.hlmap.api.polygon.HLPolygonOptApiImpl
import com.cytavel.fmap.amap.hlmap.api.polyline.HLPolylineOptApiImpl
import com.cytavel.fmap.amap.hlmap.api.router.HLRouterOptApiImpl
import com.cytavel.fmap.protocol.map.api.IHBMapApiInterfaces
import com.cytavel.fmap.protocol.map.api.func.ICircleOptApi
import com.cytavel.fmap.protocol.map.api.func.ILocationOptApi
import com.cytavel.fmap.protocol.map.api.func.IMapOptApi
import com.cytavel.fmap.protocol.map.api.func.IMarkerOptApi
import com.cytavel.fmap.protocol.map.api.func.INavigatorOptApi
import com.cytavel.fmap.protocol.map.api.func.IPolygonOptApi
import com.cytavel.fmap.protocol.map.api.func.IPolylineOptApi

/**
 * The view is held for the life of this object and passed unchanged to each feature
 * implementation.
 */
class HLAMapApi(val view: HLMapContainView): IHBMapApiInterfaces {

    override fun getMapOptApi(): IMapOptApi {
        return HLFMapOptApiImpl(this.view)
    }

    override fun getMarkerOptApi(): IMarkerOptApi {
        return HLMarkerOptApiImpl(this.view)
    }

    override fun getPolygonOptApi(): IPolygonOptApi {
        return HLPolygonOptApiImpl(this.view)
    }

    override fun getPolylineOptApi(): IPolylineOptApi {
        return HLPolylineOptApiImpl(this.view)
    }

    override fun getCircleOptApi(): ICircleOptApi {
        return HLCircleOptApiImpl(this.view)
    }

    /**
     * The navigator part of the protocol is served by the router implementation.
     */
    override fun getNavigatorOptApi(): INavigatorOptApi {
        return HLRouterOptApiImpl(this.view)
    }

    override fun getLocationOptApi(): ILocationOptApi {
        return HLLocationOptApiImpl(this.view)
    }
}
