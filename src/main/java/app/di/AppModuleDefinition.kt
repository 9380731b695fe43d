/*
 * Supplies the body of a Koin module declaration: leaf 0 registers the application as a singleton
 * bound to Context and Application, and any other leaf registers it as a plain Context singleton.
 * Both definitions are ModuleLambda instances that return the stored application.
 */
package app.di

import android.app.Application
import android.content.Context
import arr.scanner.qrcodereader.MyApplication
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.binds

internal class AppModuleDefinition(val application: MyApplication, val leaf: Int) : Lambda<Unit>(1), Function1<Module, Unit>
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Module)
    {
        when(leaf)
        {
            // The application is registered as a singleton reachable as both Context and Application
            0 -> p1.single(definition = ModuleLambda(application, 0) as Definition<Application>) binds arrayOf(Context::class, Application::class)
            else -> p1.single(definition = ModuleLambda(application, 1) as Definition<Context>)
        }
    }
}
