// Stand-in for profileinstaller's ProfileInstaller.DiagnosticsCallback result half (renamed):
// receives an install result code with its data.
package app.ui3

interface ResultCallback {
    fun onResult(code: Int, data: Any?)
}
