// Stand-in for datatransport's dropped-events record (R8 renamed, filed under another SDK's
// package): how many events of a log source were dropped, and why.
package com.applovin.impl

import dropreason.PurchaseError

class M2_2(val logSource: String, val count: Long, val reason: PurchaseError)
