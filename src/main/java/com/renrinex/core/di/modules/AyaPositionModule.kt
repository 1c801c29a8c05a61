/*
 * Provides one AyaPositionDataSource, built over AyaPositionDatabase from the application context,
 * so no activity is held.
 */
package com.renrinex.core.di.modules

import android.content.Context

import com.renrinex.core.db.manager.ayaposition.AyaPositionDataSource
import com.renrinex.core.db.manager.ayaposition.AyaPositionDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object AyaPositionModule {

    /**
     * Because this is a singleton, the database is opened once for the application component, not
     * once per injection.
     */
    @Provides
    @Singleton
    fun provideAyaPositionDataSource(@ApplicationContext context: Context): AyaPositionDataSource =
        AyaPositionDataSource(AyaPositionDatabase.build(context))
}
