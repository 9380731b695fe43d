/*
 * Registers the app's dependencies on the Koin module passed to invoke, so this object can be used
 * wherever a module-configuring function is expected. Five types become singletons shared by every
 * caller, and the rest are factories that build a fresh object on each resolution. Each definition
 * comes from ModuleDefinitions and is cast to the Definition type of its registered class, except
 * belletia.ScanViewModel, which is built inline.
 */
package app.di2

import app.ads2.AdViewModel
import home.HomeViewModel
import scan.callbacks.ScanViewModel
import app.database.AppRepository
import app.database.QrDao
import app.favourite.FavouriteViewModel
import app.history.CreatedHistoryViewModel
import app.history.HistoryPageViewModel
import app.history.ScannedHistoryViewModel
import dialog.DialogViewModel
import preview.PreviewViewModel
import app.scanresult.ScanResultViewModel
import arr.scanner.qrcodereader.db.QrDb
import batch.QrListPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import belletia.ScanHistoryRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.definition.Definition

/**
 * The Definition casts below are unchecked because generic type arguments are erased, so a
 * provider that yields another type fails only when that instance is resolved, not at
 * registration.
 */
@Suppress("UNCHECKED_CAST")
object ServicesModule : (Module) -> Unit {
    /**
     * Nothing is created here: Koin runs each definition later, on the first request for a single
     * and on every request for a factory.
     */
    override fun invoke(module: Module) {
        // One shared instance each
        module.single<QrDb>(definition = ModuleDefinitions.databaseProvider as Definition<QrDb>)
        module.single<QrDao>(definition = ModuleDefinitions.qrDaoProvider as Definition<QrDao>)
        module.single<FirebaseAnalytics>(definition = ModuleDefinitions.analyticsProvider as Definition<FirebaseAnalytics>)
        module.single<FirebaseRemoteConfig>(definition = ModuleDefinitions.remoteConfigProvider as Definition<FirebaseRemoteConfig>)
        module.single<AppRepository>(definition = ModuleDefinitions.scanRepositoryProvider as Definition<AppRepository>)

        // A new instance on every request
        module.factory<app.main.HistoryViewModel>(definition = ModuleDefinitions.mainHistoryViewModelFactory as Definition<app.main.HistoryViewModel>)
        module.factory<PreviewViewModel>(definition = ModuleDefinitions.previewFactory as Definition<PreviewViewModel>)
        module.factory<ScanHistoryRepository>(definition = ModuleDefinitions.scanHistoryRepositoryFactory as Definition<ScanHistoryRepository>)
        module.factory<AdViewModel>(definition = ModuleDefinitions.adViewModelFactory as Definition<AdViewModel>)
        module.factory<ScanViewModel>(definition = ModuleDefinitions.scanViewModelFactory as Definition<ScanViewModel>)
        module.factory<HomeViewModel>(definition = ModuleDefinitions.homeViewModelFactory as Definition<HomeViewModel>)
        module.factory<HistoryPageViewModel>(definition = ModuleDefinitions.historyPageViewModelFactory as Definition<HistoryPageViewModel>)
        module.factory<ScannedHistoryViewModel>(definition = ModuleDefinitions.historyViewModelFactory as Definition<ScannedHistoryViewModel>)
        module.factory<CreatedHistoryViewModel>(definition = ModuleDefinitions.createdHistoryViewModelFactory as Definition<CreatedHistoryViewModel>)
        module.factory<FavouriteViewModel>(definition = ModuleDefinitions.favouriteViewModelFactory as Definition<FavouriteViewModel>)
        module.factory<ScanResultViewModel>(definition = ModuleDefinitions.scanResultViewModelFactory as Definition<ScanResultViewModel>)
        module.factory<QrListPresenter>(definition = ModuleDefinitions.qrListPresenterFactory as Definition<QrListPresenter>)
        module.factory<DialogViewModel>(definition = ModuleDefinitions.dialogFactory as Definition<DialogViewModel>)
        // Gets the Application from androidApplication(), which throws if Koin was started without
        // an Android context.
        module.factory<belletia.ScanViewModel> { belletia.ScanViewModel(androidApplication()) }
    }
}
