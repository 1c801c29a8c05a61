/*
 * Retrofit GET calls that fetch a UserConfigrationResponse as an RxJava Observable, from
 * selections or selections/Urdu.
 */
package com.renrinex.core.api

import com.renrinex.core.api.data.UserConfigrationResponse

import io.reactivex.Observable

import retrofit2.http.GET

interface ApiService {

    @GET("selections")
    fun getUserConfigration(): Observable<UserConfigrationResponse>

    @GET("selections/Urdu")
    fun getUserConfigrationUrdu(): Observable<UserConfigrationResponse>

}
