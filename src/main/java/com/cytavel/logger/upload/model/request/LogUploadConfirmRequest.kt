package com.cytavel.logger.upload.model.request

/**
 * Body of the confirm request: the key of the uploaded log file.
 */
class LogUploadConfirmRequest(val fileKey: String)
