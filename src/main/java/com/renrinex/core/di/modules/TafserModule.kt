/*
 * Provides one TafserDataSource. It keeps no state and resolves the book path and opens the file
 * on every query.
 */
package com.renrinex.core.di.modules

import com.renrinex.core.db.manager.tafser.TafserDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object TafserModule {

    @Provides
    @Singleton
    fun provideTafserDataSource(): TafserDataSource = TafserDataSource()
}
