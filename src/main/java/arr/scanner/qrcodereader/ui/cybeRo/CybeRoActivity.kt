package arr.scanner.qrcodereader.ui.cybeRo

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen that shows the consent form and then starts the ad manager (unnamed.ActionLambda id
 * 28); nothing in the app opens it.
 */
class CybeRoActivity : AppCompatActivity()
