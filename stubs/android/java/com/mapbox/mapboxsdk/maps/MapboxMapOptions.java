// Stand-in for the Mapbox Maps SDK's MapboxMapOptions (part of the map renderer stand-in): options for a
// MapView made in code. The app passes them on unchanged; the plain renderer has no option to read.
package com.mapbox.mapboxsdk.maps;

public class MapboxMapOptions {
}
