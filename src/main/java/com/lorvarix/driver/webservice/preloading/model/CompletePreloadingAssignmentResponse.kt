package com.lorvarix.driver.webservice.preloading.model

import com.lorvarix.driver.webservice.driver.model.SkynetBaseResponse
import com.google.gson.annotations.SerializedName

// Complete Preloading response model
class CompletePreloadingAssignmentResponse(@SerializedName("Result") var result: String) :
    SkynetBaseResponse()
