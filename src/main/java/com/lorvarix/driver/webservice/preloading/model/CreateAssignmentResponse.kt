package com.lorvarix.driver.webservice.preloading.model

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.google.gson.annotations.SerializedName

// Create Preloading response model
data class CreateAssignmentResponse(@SerializedName("Result") var result: CurrentAssignment) :
    SkynetBaseResponse()
