package com.cytavel.logger.upload.model.entity

/**
 * Where a log file is to be uploaded: the upload URL and the file's key in the object store.
 */
data class LogOssInfo(val uploadUrl: String? = null, val fileKey: String? = null)
