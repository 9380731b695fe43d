// Stand-in for profileinstaller's diagnostic half of ProfileInstaller.DiagnosticsCallback (renamed):
// told when the profile on disk is compressed.
package app.profile

interface ProfileCallback {
    fun onProfileCompressed()
}
