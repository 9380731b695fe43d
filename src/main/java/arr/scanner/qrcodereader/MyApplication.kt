package arr.scanner.qrcodereader

import app.ads.MyApp
import app.di2.ServicesModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** Starts dependency injection for the whole app; as a [MyApp] it also sets up the ad SDK. */
class MyApplication : MyApp() {
    override fun onCreate() {
        // super.onCreate runs first, so MyApp's ad setup happens before injection starts.
        super.onCreate()
        // A test host creates a new Application for every test: start from an empty container.
        stopKoin()
        startKoin {
            // Every definition gets the application context.
            androidContext(this@MyApplication)
            modules(module(moduleDeclaration = ServicesModule))
        }
    }
}
