package com.renrinex.core.api

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The configuration server, reached through ApiService (Retrofit, at Constants.baseUrl).
 */
@Singleton
class ServerReprository @Inject constructor(val apiService: ApiService)
