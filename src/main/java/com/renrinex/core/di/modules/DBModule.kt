/*
 * Provides the app-wide QuranDatabase and RectangleDataSource, each built once in the application
 * component from the application context.
 */
package com.renrinex.core.di.modules

import android.content.Context

import com.renrinex.core.db.manager.quran.QuranDatabase
import com.renrinex.core.db.manager.rectangle.RectangleDataSource
import com.renrinex.core.db.manager.rectangle.RectangleDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object DBModule {

    /**
     * Callers get the database itself and reach its DAOs directly.
     */
    @Provides
    @Singleton
    fun provideQuranDatabase(@ApplicationContext context: Context): QuranDatabase =
        QuranDatabase.build(context)

    /**
     * Unlike QuranDatabase, the rectangle database is reached only through RectangleDataSource.
     */
    @Provides
    @Singleton
    fun provideRectangleDataSource(@ApplicationContext context: Context): RectangleDataSource =
        RectangleDataSource(RectangleDatabase.build(context))
}
