/*
 * Supplies Koin definition functions, where one class serves every definition and its integer id
 * selects what invoke builds. The companion holds eighteen prebuilt instances with ids 0 to 17.
 * Objects resolve in a chain: id 9 builds the Room database, id 10 takes the DAO from it, and id
 * 12 configures remote config. Id 13 combines the DAO and remote config into AppRepository, and
 * the remaining ids resolve that repository from the scope to build their view models, presenter
 * or history repository. The private extension at the end reorders arguments so the call sites can
 * pass the qualifier first.
 */
package app.di2

import batch.QrListPresenter
import android.app.Application
import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import arr.scanner.qrcodereader.db.QrDb
import app.scanresult.ScanResultViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.RemoteConfigDefaults
import dialog.DialogViewModel
import belletia.ScanHistoryRepository
import home.HomeViewModel
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.history.ScannedHistoryViewModel
import app.history.HistoryPageViewModel
import app.history.CreatedHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import preview.PreviewViewModel
import app.database.QrDao
import app.database.AppRepository
import scan.callbacks.ScanViewModel
import app.favourite.FavouriteViewModel
import org.koin.core.scope.Scope
import app.ads2.AdViewModel
import androidx.room.Room

/**
 * Extending Lambda with arity 2 and Function2 lets each instance be passed where Koin expects a
 * (Scope, ParametersHolder) definition; the only state is id.
 */
class ModuleDefinitions(@JvmField val id: Int) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        /**
         * Each field fixes one id, and each id must match a branch in invoke, or that definition
         * would build whatever the new branch returns.
         */
        @JvmField
        val scanViewModelFactory = ModuleDefinitions(0)

        @JvmField
        val homeViewModelFactory = ModuleDefinitions(1)

        @JvmField
        val historyPageViewModelFactory = ModuleDefinitions(2)

        @JvmField
        val historyViewModelFactory = ModuleDefinitions(3)

        @JvmField
        val createdHistoryViewModelFactory = ModuleDefinitions(4)

        @JvmField
        val favouriteViewModelFactory = ModuleDefinitions(5)

        @JvmField
        val scanResultViewModelFactory = ModuleDefinitions(6)

        @JvmField
        val qrListPresenterFactory = ModuleDefinitions(7)

        @JvmField
        val dialogFactory = ModuleDefinitions(8)

        @JvmField
        val databaseProvider = ModuleDefinitions(9)

        @JvmField
        val qrDaoProvider = ModuleDefinitions(10)

        @JvmField
        val analyticsProvider = ModuleDefinitions(11)

        @JvmField
        val remoteConfigProvider = ModuleDefinitions(12)

        @JvmField
        val scanRepositoryProvider = ModuleDefinitions(13)

        @JvmField
        val mainHistoryViewModelFactory = ModuleDefinitions(14)

        @JvmField
        val previewFactory = ModuleDefinitions(15)

        @JvmField
        val scanHistoryRepositoryFactory = ModuleDefinitions(16)

        @JvmField
        val adViewModelFactory = ModuleDefinitions(17)
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Any id without its own branch falls to else and builds AdViewModel, so id 17, or an
        // out-of-range value like 42, yields the same result.
        return when (id) {
            0 -> {
                // Each call resolves AppRepository from the scope, which in turn needs the DAO and
                // remote config definitions to be resolvable.
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                ScanViewModel(repository)
            }
            1 -> {
                // resolved only to make sure the repository is available
                scope.get(null, AppRepository::class, null) as AppRepository
                HomeViewModel()
            }
            2 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                HistoryPageViewModel(repository)
            }
            3 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                ScannedHistoryViewModel(repository)
            }
            4 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                CreatedHistoryViewModel(repository)
            }
            5 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                FavouriteViewModel(repository)
            }
            6 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                ScanResultViewModel(repository)
            }
            7 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                QrListPresenter(repository)
            }
            8 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                DialogViewModel(repository)
            }
            9 -> {
                val application: Application
                try {
                    application = scope.get(null, Application::class, null) as Application
                } catch (e: Exception) {
                    // Any failure resolving the Application is replaced by Koin's
                    // MissingAndroidContextException. The original exception is not passed on.
                    throw MissingAndroidContextException(
                        "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
                    )
                }
                // The database file is named "qr_database"; each run of this branch calls build
                // again, so whether callers share one database depends on how the definition is
                // registered.
                Room.databaseBuilder(application, QrDb::class.java, "qr_database").build() as QrDb
            }
            10 -> {
                (scope.get(null, QrDb::class, null) as QrDb).qrDao()
            }
            11 -> {
                // Analytics resolves a plain Context from the scope, while the database branch
                // requires an Application.
                FirebaseAnalytics.getInstance(scope.get(null, Context::class, null) as Context)
            }
            12 -> {
                // The shared fetch interval is set to 24 hours, which is 86400 seconds, before the
                // settings builder reads it, so the order of these two steps matters.
                RemoteConfigDefaults.fetchTimeInterval = TimeUnit.HOURS.toSeconds(24L)
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                val settings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(RemoteConfigDefaults.fetchTimeInterval).build()
                // Both async calls return Tasks that are not awaited, so the instance is returned
                // before settings and defaults have necessarily been applied.
                remoteConfig.setConfigSettingsAsync(settings)
                // These in-app defaults answer config reads until fetched values are activated,
                // mixing Boolean and Int values by key.
                remoteConfig.setDefaultsAsync(
                    mapOf(
                        "show_inter_scan" to true,
                        "count_scans" to 3,
                        "native_time" to 15,
                        "bottom_native_refresh_time" to 15,
                        "show_appopen_ad" to false,
                        "show_aoa" to false,
                        "is_cmp_enable" to true,
                        "result_native_show" to true,
                        "first_scan_inter_show" to true,
                        "create_qr_inter_count" to 3
                    )
                )
                remoteConfig
            }
            13 -> {
                // The repository needs the DAO (id 10) and the remote config (id 12). Most view
                // model branches depend on this repository in turn.
                val dao = scope.get(null, QrDao::class, null) as QrDao
                val config = scope.get(null, FirebaseRemoteConfig::class, null) as FirebaseRemoteConfig
                AppRepository(dao, config)
            }
            14 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                app.main.HistoryViewModel(repository)
            }
            15 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                PreviewViewModel(repository)
            }
            16 -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                // The history repository is built from the repository's own dao field rather than
                // from a separate QrDao lookup, so it uses the DAO that the repository holds.
                ScanHistoryRepository(repository.dao)
            }
            else -> {
                val repository = scope.get(null, AppRepository::class, null) as AppRepository
                AdViewModel(repository)
            }
        }
    }
}

/** The definitions call get(qualifier, class, parameters); Koin's Scope.get takes the class first. */
private fun Scope.get(qualifier: Qualifier?, clazz: KClass<*>, parameters: ParametersDefinition?): Any =
    get<Any>(clazz, qualifier, parameters)
