// Stand-in for the Unity Ads GMA-SCAR adapter's query info (the signal string of one ad request).
package app.scar.query

class AdQueryInfo(@JvmField val query: String)
