package com.cytavel.logger.upload.model.request

/**
 * Body of the log upload request: the log file to be uploaded.
 */
class LogUploadRequest(val fileName: String, val fileSize: Long)
