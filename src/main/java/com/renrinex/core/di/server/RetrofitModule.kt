/*
 * Builds the single Retrofit client at Constants.baseUrl, using Gson for bodies and RxJava2 call
 * adapters, and creates ApiService from it.
 */
package com.renrinex.core.di.server

import com.renrinex.core.api.ApiService
import com.renrinex.core.utils.Constants

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object RetrofitModule {

    /**
     * Retrofit rejects a baseUrl whose path does not end in a slash, so a change to
     * Constants.baseUrl must keep that slash.
     */
    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * retrofit.create returns a proxy that implements ApiService's annotated methods.
     */
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
