/*
 * newInstance stores the coordinates in the fragment arguments, and onCreateView reads them back,
 * so they survive the fragment being recreated. onCreateView inflates the portrait or the
 * landscape layout, takes the same three buttons from either, and wires each to navigate with its
 * app's package and route URI. navigate targets that package when MapUtils reports it installed
 * and otherwise builds a plain geo: intent. It starts the intent only if some activity resolves
 * it, and dismisses the dialog in both cases.
 */
package com.ixteto.map.ixtetoMap.base

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixteto.map.ixtetoMap.utils.MapUtils
import com.ixteto.ui.databinding.ChooseMapDialogBinding
import com.ixteto.ui.databinding.ChooseMapDialogPortBinding

/**
 * Lets the user pick a navigation app (Baidu, Gaode or Google Maps) and opens it with a route to the
 * given GPS position. An app that is not installed gives way to whatever app shows a geo: position.
 */
class ChooseMapDialog : DialogFragment() {

    companion object {
        private const val KEY_LAT = "lat"
        private const val KEY_LNG = "lng"

        fun newInstance(lat: Double, lng: Double) = ChooseMapDialog().apply {
            arguments = Bundle().apply {
                putDouble(KEY_LAT, lat)
                putDouble(KEY_LNG, lng)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val lat = requireArguments().getDouble(KEY_LAT)
        val lng = requireArguments().getDouble(KEY_LNG)
        // Both bindings are reduced to the same triple (root, Baidu button, then Gaode and Google
        // buttons), so the listeners below are set once whichever layout was chosen. The array
        // order makes index 0 Gaode and index 1 Google.
        val views: Triple<View, TextView, Array<TextView>> =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ChooseMapDialogPortBinding.inflate(inflater, container, false)
                    .run { Triple(root, chooseBaidu, arrayOf(chooseGaode, chooseGoogle)) }
            } else {
                ChooseMapDialogBinding.inflate(inflater, container, false)
                    .run { Triple(root, chooseBaidu, arrayOf(chooseGaode, chooseGoogle)) }
            }
        views.second.setOnClickListener {
            // For lat 22.5 and lng 113.9, the destination becomes
            // latlng:22.5,113.9|name:22.5,113.9, read as WGS-84 in driving mode.
            navigate("com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:$lat,$lng|name:$lat,$lng&coord_type=wgs84&mode=driving", lat, lng)
        }
        views.third[0].setOnClickListener {
            navigate("com.autonavi.minimap", "androidamap://route?sourceApplication=${requireContext().packageName}&dlat=$lat&dlon=$lng&dev=1&t=0", lat, lng)
        }
        views.third[1].setOnClickListener {
            navigate("com.google.android.apps.maps", "google.navigation:q=$lat,$lng", lat, lng)
        }
        return views.first
    }

    private fun navigate(packageName: String, uri: String, lat: Double, lng: Double) {
        val intent = if (MapUtils.isApkInstalled(requireContext(), packageName)) {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
        } else {
            // The fallback names no package, so any installed app that handles geo: URIs can take
            // it, placed at the same lat and lng.
            Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lng?q=$lat,$lng"))
        }
        // Checking resolveActivity first keeps startActivity from throwing when nothing handles
        // the intent; in that case the tap only closes the dialog.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
        dismiss()
    }
}
