/*
 * Supplies one DownloadUsecase. Its completed subject lives in the companion, so it is shared
 * however many instances exist.
 */
package com.renrinex.core.di.modules

import com.renrinex.core.download.DownloadUsecase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object DownloadModule {

    @Provides
    @Singleton
    fun provideDownloadUsecase(): DownloadUsecase = DownloadUsecase()
}
