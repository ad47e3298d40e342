/*
 * Retrofit definition of the material fetch. It is a suspend call, so it must run inside a
 * coroutine.
 */
package com.ixteto.meishe.manager.api

import retrofit2.http.GET
import retrofit2.http.Query

const val GET_CREATE_RESOURCE_URL = "/personal_center/index.php/Utils/fetchCreativeMaterial"
interface ResourceApi {

    @GET(GET_CREATE_RESOURCE_URL)
    suspend fun getCreateResource(@Query("type") type : Int, @Query("language") language : Int) : ResourceResponse
}
