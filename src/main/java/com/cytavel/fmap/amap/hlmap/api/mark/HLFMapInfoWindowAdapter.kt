/*
 * Builds a plain text view for each marker whose tag is a MopedMapMarkBean; the click listener
 * captures that bean, so it reports the values held when the window was built.
 */
package com.cytavel.fmap.amap.hlmap.api.mark

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.cytavel.fmap.protocol.map.beans.marker.MopedMapMarkBean
import com.cytavel.map.maps.MapWrapper
import com.cytavel.map.maps.model.Marker2
import com.cytavel.publicbundle.utils.DensityUtils

/**
 * Shows a marker's text in its info window; a click on the window reports the marker's bean.
 * Markers without a bean get the map's default window.
 */
class HLFMapInfoWindowAdapter(
    private val context: Context,
    private val onInfoWindowClick: (MopedMapMarkBean) -> Unit
) : MapWrapper.InfoWindowAdapter {

    override fun getInfoWindow(marker2: Marker2): View? {
        val bean = marker2.tag as? MopedMapMarkBean ?: return null
        val padding = DensityUtils.dp2px(context, 8f)
        return TextView(context).apply {
            text = bean.text
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            // Horizontal padding is the 8 dp length converted by DensityUtils; vertical is half of
            // it by integer division, so 21 px gives 10.
            setPadding(padding, padding / 2, padding, padding / 2)
            setOnClickListener { onInfoWindowClick(bean) }
        }
    }

    override fun getInfoContents(marker2: Marker2): View? = null
}
