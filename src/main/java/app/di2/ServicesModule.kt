package app.di2

import app.ads2.AdViewModel
import home.HomeViewModel as PreferenceStore
import scan.callbacks.ScanViewModel as CameraController
import app.database.AppRepository
import app.database.QrDao
import app.favourite.FavouriteViewModel
import app.history.CreatedHistoryViewModel
import app.history.HistoryPageViewModel
import app.history.ScannedHistoryViewModel as ScanHistoryViewModel
import app.main.HistoryViewModel
import dialog.DialogViewModel as QrCodeViewModel
import preview.PreviewViewModel as ScanViewModel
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
 * Being a (Module) -> Unit, this object can be passed directly as the body of Koin's module
 * builder.
 */
@Suppress("UNCHECKED_CAST")
object ServicesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // One shared instance each
        module.single<QrDb>(definition = ModuleDefinitions.databaseProvider as Definition<QrDb>)
        module.single<QrDao>(definition = ModuleDefinitions.qrDaoProvider as Definition<QrDao>)
        module.single<FirebaseAnalytics>(definition = ModuleDefinitions.analyticsProvider as Definition<FirebaseAnalytics>)
        module.single<FirebaseRemoteConfig>(definition = ModuleDefinitions.remoteConfigProvider as Definition<FirebaseRemoteConfig>)
        module.single<AppRepository>(definition = ModuleDefinitions.scanRepositoryProvider as Definition<AppRepository>)

        // A new instance on every request
        module.factory<HistoryViewModel>(definition = ModuleDefinitions.onboardingFactory as Definition<HistoryViewModel>)
        module.factory<ScanViewModel>(definition = ModuleDefinitions.previewFactory as Definition<ScanViewModel>)
        module.factory<ScanHistoryRepository>(definition = ModuleDefinitions.generatorFactory as Definition<ScanHistoryRepository>)
        module.factory<AdViewModel>(definition = ModuleDefinitions.shareFactory as Definition<AdViewModel>)
        module.factory<CameraController>(definition = ModuleDefinitions.scanViewModelFactory as Definition<CameraController>)
        module.factory<PreferenceStore>(definition = ModuleDefinitions.homeViewModelFactory as Definition<PreferenceStore>)
        module.factory<HistoryPageViewModel>(definition = ModuleDefinitions.resultViewModelFactory as Definition<HistoryPageViewModel>)
        module.factory<ScanHistoryViewModel>(definition = ModuleDefinitions.historyViewModelFactory as Definition<ScanHistoryViewModel>)
        module.factory<CreatedHistoryViewModel>(definition = ModuleDefinitions.settingsViewModelFactory as Definition<CreatedHistoryViewModel>)
        module.factory<FavouriteViewModel>(definition = ModuleDefinitions.scanDaoFactory as Definition<FavouriteViewModel>)
        module.factory<ScanResultViewModel>(definition = ModuleDefinitions.billingFactory as Definition<ScanResultViewModel>)
        module.factory<QrListPresenter>(definition = ModuleDefinitions.adConfigFactory as Definition<QrListPresenter>)
        module.factory<QrCodeViewModel>(definition = ModuleDefinitions.dialogFactory as Definition<QrCodeViewModel>)
        module.factory<belletia.ScanViewModel> { belletia.ScanViewModel(androidApplication()) }
    }
}
