package com.valvavia.hot.video.injection

import android.content.Context
import com.valvavia.hot.video.download.saved.DownloadRepository
import com.valvavia.hot.video.download.settings.DownloadSettingRepository
import com.valvavia.hot.video.home.HomeRepository
import com.valvavia.hot.video.model.DatabaseManager
import com.valvavia.hot.video.recommend.RecommendRepository
import com.valvavia.hot.video.utils.AppExecutors
import com.valvavia.hot.video.utils.DownloadUtil

/**
 * Builds repositories; the context parameters are accepted but not used by any provider.
 */
object ServiceProvider {

    /**
     * Provides the [DownloadRepository] based on a database.
     *
     * @param context the context.
     * @return the [DownloadRepository].
     */
    fun provideSavedDownloadStore(context: Context): DownloadRepository {
        // Each call creates a new AppExecutors and passes the shared DAO and download manager to
        // the factory.
        return DownloadRepository.create(
            DatabaseManager.getInstance().daoSession.downloadBeanDao,
            DownloadUtil.DownloadManager.getInstance(),
            AppExecutors()
        )
    }

    /**
     * Gets the [HomeRepository].
     *
     * @param context the context.
     * @return the [HomeRepository].
     */
    fun provideHomeConfig(context: Context): HomeRepository {
        // Returns the shared HomeRepository instance rather than creating one.
        return HomeRepository.getInstance()
    }

    /**
     * Provides the [RecommendRepository].
     *
     * @param context the context.
     * @return the [RecommendRepository].
     */
    fun provideRecommendRepository(context: Context): RecommendRepository {
        return RecommendRepository.create(
            AppExecutors()
        )
    }

    /**
     * Provides the [DownloadSettingRepository] based on a database.
     *
     * @param context the context.
     * @return the [DownloadSettingRepository].
     */
    fun provideDownloadSettingsStore(context: Context): DownloadSettingRepository {
        // Uses the same download DAO and manager as the saved-download store, so both repositories
        // work on the same table.
        return DownloadSettingRepository.obtain(
            DatabaseManager.getInstance().daoSession.downloadBeanDao,
            DownloadUtil.DownloadManager.getInstance(),
            AppExecutors()
        )
    }

}
