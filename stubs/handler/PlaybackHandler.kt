// Stand-in for the third-party player's handler type that view/listeners/Controller (a recovered
// video-overlay API, unreferenced) attaches; no member of it is called.
package handler

interface PlaybackHandler
