/*
 * Exposes SharedPrefsData to injection through getInstance, so injected callers and direct callers
 * such as TafserDataSource and LocaleHelper share one object.
 */
package com.renrinex.core.di.modules

import android.content.Context

import com.renrinex.core.db.manager.prefs.SharedPrefsData

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object SharedPrefsModule {

    @Provides
    @Singleton
    fun provideSharedPrefsData(@ApplicationContext context: Context): SharedPrefsData =
        SharedPrefsData.getInstance(context)
}
