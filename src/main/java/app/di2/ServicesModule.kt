package app.di2

import app.ads2.AdViewModel
import app.barcode.PreferenceStore
import app.binding.CameraController
import app.database.AdRepository
import app.database.ProcessingService
import app.favourite.FavouriteViewModel
import app.history.CreatedHistoryViewModel
import app.history.QrHistoryDao
import app.history.ScanHistoryViewModel
import app.main.HistoryViewModel
import app.qrcode.QrCodeViewModel
import app.scan.ScanViewModel
import app.scanresult.ScanResultViewModel
import arr.scanner.qrcodereader.db.QrDb
import batch.QrListPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import belletia.ScanHistoryRepository
import org.koin.core.module.Module

/**
 * Being a (Module) -> Unit, this object can be passed directly as the body of Koin's module
 * builder.
 */
object ServicesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // One shared instance each
        module.single<QrDb>(definition = ModuleDefinitions.scanRepositoryProvider)
        module.single<ProcessingService>(definition = ModuleDefinitions.scanDaoFactory)
        module.single<FirebaseAnalytics>(definition = ModuleDefinitions.billingFactory)
        module.single<FirebaseRemoteConfig>(definition = ModuleDefinitions.adConfigFactory)
        module.single<AdRepository>(definition = ModuleDefinitions.dialogFactory)

        // A new instance on every request
        module.factory<HistoryViewModel>(definition = ModuleDefinitions.onboardingFactory)
        module.factory<ScanViewModel>(definition = ModuleDefinitions.previewFactory)
        module.factory<ScanHistoryRepository>(definition = ModuleDefinitions.generatorFactory)
        module.factory<AdViewModel>(definition = ModuleDefinitions.shareFactory)
        module.factory<CameraController>(definition = ModuleDefinitions.scanViewModelFactory)
        module.factory<PreferenceStore>(definition = ModuleDefinitions.homeViewModelFactory)
        module.factory<QrHistoryDao>(definition = ModuleDefinitions.resultViewModelFactory)
        module.factory<ScanHistoryViewModel>(definition = ModuleDefinitions.historyViewModelFactory)
        module.factory<CreatedHistoryViewModel>(definition = ModuleDefinitions.settingsViewModelFactory)
        module.factory<FavouriteViewModel>(definition = ModuleDefinitions.databaseProvider)
        module.factory<ScanResultViewModel>(definition = ModuleDefinitions.qrDaoProvider)
        module.factory<QrListPresenter>(definition = ModuleDefinitions.analyticsProvider)
        module.factory<QrCodeViewModel>(definition = ModuleDefinitions.remoteConfigProvider)
    }
}
