// Stand-in for the AppLovin GMA mediation adapter class (used only as a class literal).
package com.applovin.mediation

class ApplovinAdapter
