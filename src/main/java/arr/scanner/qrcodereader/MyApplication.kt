package arr.scanner.qrcodereader

import android.app.Application
import app.di2.ServicesModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** Starts dependency injection for the whole app. */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // A test host creates a new Application for every test: start from an empty container.
        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(module(moduleDeclaration = ServicesModule))
        }
    }
}
