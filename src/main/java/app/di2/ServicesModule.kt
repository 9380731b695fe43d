package app.di2

import app.ads2.AdViewModel
/*
import app.barcode.PreferenceStore
import app.binding.CameraController
*/
import app.database.AdRepository
import app.database.ProcessingService
import app.favourite.FavouriteViewModel
import app.history.CreatedHistoryViewModel
import app.history.QrHistoryDao
import app.history.HistoryViewModel as ScanHistoryViewModel
import app.main.HistoryViewModel
/*
import app.qrcode.QrCodeViewModel
import app.scan.ScanViewModel
*/
import app.scanresult.ScanResultViewModel
import arr.scanner.qrcodereader.db.QrDb
/*
import batch.QrListPresenter
*/
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
/*
import belletia.ScanHistoryRepository
*/
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.definition.Definition

/**
 * Being a (Module) -> Unit, this object can be passed directly as the body of Koin's module
 * builder.
 */
@Suppress("UNCHECKED_CAST")
object ServicesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // One shared instance each
        module.single<QrDb>(definition = ModuleDefinitions.databaseProvider as Definition<QrDb>)
        module.single<ProcessingService>(definition = ModuleDefinitions.qrDaoProvider as Definition<ProcessingService>)
        module.single<FirebaseAnalytics>(definition = ModuleDefinitions.analyticsProvider as Definition<FirebaseAnalytics>)
        module.single<FirebaseRemoteConfig>(definition = ModuleDefinitions.remoteConfigProvider as Definition<FirebaseRemoteConfig>)
        module.single<AdRepository>(definition = ModuleDefinitions.scanRepositoryProvider as Definition<AdRepository>)

        // A new instance on every request
        module.factory<QrHistoryDao>(definition = ModuleDefinitions.resultViewModelFactory as Definition<QrHistoryDao>)
        module.factory<ScanHistoryViewModel>(definition = ModuleDefinitions.historyViewModelFactory as Definition<ScanHistoryViewModel>)
        module.factory<CreatedHistoryViewModel>(definition = ModuleDefinitions.settingsViewModelFactory as Definition<CreatedHistoryViewModel>)
        module.factory<ScanResultViewModel>(definition = ModuleDefinitions.billingFactory as Definition<ScanResultViewModel>)
        module.factory<AdViewModel>(definition = ModuleDefinitions.shareFactory as Definition<AdViewModel>)
        module.factory<belletia.ScanViewModel> { belletia.ScanViewModel(androidApplication()) }
        module.factory<FavouriteViewModel>(definition = ModuleDefinitions.scanDaoFactory as Definition<FavouriteViewModel>)
        module.factory<HistoryViewModel>(definition = ModuleDefinitions.onboardingFactory as Definition<HistoryViewModel>)
        /* Each joins once its class compiles, with the definition that builds it:
           HistoryViewModel 14 (onboardingFactory), ScanViewModel 15 (previewFactory), ScanHistoryRepository 16
           (generatorFactory), AdViewModel 17 (shareFactory), CameraController 0 (scanViewModelFactory),
           PreferenceStore 1 (homeViewModelFactory), QrHistoryDao 2 (resultViewModelFactory), ScanHistoryViewModel
           = app.history.HistoryViewModel 3 (historyViewModelFactory), CreatedHistoryViewModel 4
           (settingsViewModelFactory), FavouriteViewModel 5 (scanDaoFactory), ScanResultViewModel 6 (billingFactory),
           QrListPresenter 7 (adConfigFactory), QrCodeViewModel 8 (dialogFactory).
        module.factory<HistoryViewModel>(definition = ModuleDefinitions.onboardingFactory)
        module.factory<ScanViewModel>(definition = ModuleDefinitions.previewFactory)
        module.factory<ScanHistoryRepository>(definition = ModuleDefinitions.generatorFactory)
        module.factory<CameraController>(definition = ModuleDefinitions.scanViewModelFactory)
        module.factory<PreferenceStore>(definition = ModuleDefinitions.homeViewModelFactory)
        module.factory<FavouriteViewModel>(definition = ModuleDefinitions.databaseProvider)
        module.factory<ScanResultViewModel>(definition = ModuleDefinitions.qrDaoProvider)
        module.factory<QrListPresenter>(definition = ModuleDefinitions.analyticsProvider)
        module.factory<QrCodeViewModel>(definition = ModuleDefinitions.remoteConfigProvider)
        */
    }
}
