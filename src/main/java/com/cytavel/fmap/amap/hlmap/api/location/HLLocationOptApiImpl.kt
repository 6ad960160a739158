package com.cytavel.fmap.amap.hlmap.api.location

import com.cytavel.fmap.amap.hlmap.HLMapContainView
import com.cytavel.fmap.protocol.map.api.func.ILocationOptApi

/**
 * Location commands of one view; none is defined yet.
 */
class HLLocationOptApiImpl(val view: HLMapContainView) : ILocationOptApi
