// Stand-in for the third-party player's state type view/listeners/Controller returns (a recovered
// video-overlay API, unreferenced); no member of it is called.
package model

interface PlaybackState
