/*
 * Retrofit API with two POST calls whose full target URL is given per call through @Url.
 * uploadLogs returns OSS info in a HiResponse, and confirmUpload returns a Boolean result.
 */
package com.app.log.upload.api

import com.cytavel.logger.upload.model.request.LogUploadRequest
import com.cytavel.logger.upload.model.request.LogUploadConfirmRequest
import com.cytavel.logger.upload.model.entity.LogOssInfo
import com.cytavel.networking.http.core.HiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface LogUploadService {

    @POST
    fun uploadLogs(@Url url: String, @Body params: LogUploadRequest): Call<HiResponse<LogOssInfo>>

    @POST
    fun confirmUpload(@Url url: String, @Body params: LogUploadConfirmRequest): Call<HiResponse<Boolean>>
}
