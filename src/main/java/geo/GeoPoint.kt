/*
 * Holds a geo point's latitude, longitude and altitude, with method-style accessors for callers.
 */
package geo

/** A parsed "geo:lat,lon[,alt]" point. */
class GeoPoint(val latitude: Double, val longitude: Double, val altitude: Double) {
    fun latitude(): Double = latitude
    fun longitude(): Double = longitude
    fun altitude(): Double = altitude
}
